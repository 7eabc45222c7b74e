/*
 * Returns the fragment captured at construction on every call, the same instance each time, so a
 * caller can resolve it lazily.
 */
package com.server.auditor.ssh.client.fragments;

import androidx.fragment.app.Fragment;

public final class SetupTalmeLioEntitiesToShareScreenFragmentProvider extends vo.t_2 implements uo.a_2 {
    final Fragment fragment;

    @Override
    public final Fragment invoke() {
        return this.fragment;
    }

    public SetupTalmeLioEntitiesToShareScreenFragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
