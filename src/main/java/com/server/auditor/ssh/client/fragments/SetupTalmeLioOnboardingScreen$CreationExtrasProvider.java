/*
 * Supplies the CreationExtras used to build the screen's view model. It takes them from an
 * optional producer first, then from the owner's defaults, and finally falls back to an empty set.
 * The owner comes from the same lazy value that ViewModelStoreProvider reads.
 */
package com.server.auditor.ssh.client.fragments;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStoreOwner;

import io.Lazy;

import uo.Function0;

import vo.FunctionBase;

import y2.CreationExtras;

public final class SetupTalmeLioOnboardingScreen$CreationExtrasProvider extends FunctionBase implements Function0 {
    final Function0 extrasProducer;
    final Lazy owner;

    public SetupTalmeLioOnboardingScreen$CreationExtrasProvider(Function0 extrasProducer, Lazy lazy) {
        super(0);
        this.extrasProducer = extrasProducer;
        this.owner = lazy;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras creationExtras;
        Function0 producer = this.extrasProducer;
        // The fallback runs when no producer was given and also when the producer returns null;
        // the screen constructor passes null, so that instance always takes the fallback.
        if (producer == null || (creationExtras = (CreationExtras) producer.invoke()) == null) {
            ViewModelStoreOwner viewModelStoreOwner = FragmentViewModelLazyKt.a(this.owner);
            // An owner that does not implement HasDefaultViewModelProviderFactory contributes no
            // defaults, and CreationExtras.Empty is returned instead of failing.
            androidx.lifecycle.HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory = viewModelStoreOwner instanceof androidx.lifecycle.HasDefaultViewModelProviderFactory ? (androidx.lifecycle.HasDefaultViewModelProviderFactory) viewModelStoreOwner : null;
            return hasDefaultViewModelProviderFactory != null ? hasDefaultViewModelProviderFactory.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
        }
        return creationExtras;
    }
}
