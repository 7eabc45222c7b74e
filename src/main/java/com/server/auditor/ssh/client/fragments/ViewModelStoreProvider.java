package com.server.auditor.ssh.client.fragments;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStore;

import functions.Function0;

import io.Lazy;

import jvm.Lambda;

/**
 * Returns the view model store of the owner held in the lazy, resolving that owner on first use.
 */
public final class ViewModelStoreProvider extends Lambda implements Function0 {
    final Lazy owner;

    public ViewModelStoreProvider(final Lazy owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final ViewModelStore invoke() {
        ViewModelStore viewModelStore = FragmentViewModelLazyKt.a(owner).getViewModelStore();
        return viewModelStore;
    }
}
