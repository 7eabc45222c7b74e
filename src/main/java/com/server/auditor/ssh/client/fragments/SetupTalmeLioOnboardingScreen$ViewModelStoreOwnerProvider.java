/*
 * Wraps another no-argument function and casts its result to ViewModelStoreOwner. The screen feeds
 * it FragmentProvider and evaluates it once through a lazy value, so the owner is the fragment
 * itself.
 */
package com.server.auditor.ssh.client.fragments;

import androidx.lifecycle.ViewModelStoreOwner;

import uo.Function0;

import vo.FunctionBase;

public final class SetupTalmeLioOnboardingScreen$ViewModelStoreOwnerProvider extends FunctionBase implements Function0 {
    final Function0 provider;

    public SetupTalmeLioOnboardingScreen$ViewModelStoreOwnerProvider(Function0 provider) {
        super(0);
        this.provider = provider;
    }

    @Override
    public final ViewModelStoreOwner invoke() {
        return (ViewModelStoreOwner) provider.invoke();
    }
}
