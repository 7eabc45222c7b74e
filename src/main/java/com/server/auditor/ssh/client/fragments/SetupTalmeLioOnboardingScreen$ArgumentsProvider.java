/*
 * Returns the fragment's argument Bundle each time it is called and throws IllegalStateException
 * when the fragment has none. The screen passes it to NavArgsLazy, so navigation arguments are
 * parsed from this Bundle.
 */
package com.server.auditor.ssh.client.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import uo.Function0;

import vo.FunctionBase;

public final class SetupTalmeLioOnboardingScreen$ArgumentsProvider extends FunctionBase implements Function0 {
    final Fragment fragment;

    @Override
    public final Bundle invoke() {
        Bundle arguments = fragment.getArguments();
        if (arguments == null) {
            throw new IllegalStateException("Fragment " + String.valueOf(fragment) + " has null arguments");
        }
        return arguments;
    }

    public SetupTalmeLioOnboardingScreen$ArgumentsProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
