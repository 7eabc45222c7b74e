/*
 * Returns the ViewModelStore of the lazily resolved owner each time it is called, so the view
 * model is kept in the same owner from which CreationExtrasProvider reads its defaults.
 */
package com.server.auditor.ssh.client.fragments;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStore;

import io.Lazy;

import uo.Function0;

import vo.FunctionBase;

public final class SetupTalmeLioOnboardingScreen$ViewModelStoreProvider extends FunctionBase implements Function0 {
    final Lazy owner;

    public SetupTalmeLioOnboardingScreen$ViewModelStoreProvider(Lazy lazy) {
        super(0);
        this.owner = lazy;
    }

    @Override
    public final ViewModelStore invoke() {
        return FragmentViewModelLazyKt.a(owner).getViewModelStore();
    }
}
