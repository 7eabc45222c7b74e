/*
 * Returns the captured fragment as a no-argument function. The screen constructor wraps it so the
 * lazy view-model store owner resolves to this fragment itself.
 */
package com.server.auditor.ssh.client.fragments;

import androidx.fragment.app.Fragment;

import uo.Function0;

import vo.FunctionBase;

public final class SetupTalmeLioOnboardingScreen$FragmentProvider extends FunctionBase implements Function0 {
    final Fragment fragment;

    @Override
    public final Fragment invoke() {
        return fragment;
    }

    public SetupTalmeLioOnboardingScreen$FragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
