/*
 * Produces the CreationExtras for the screen's view model by trying three sources in order: the
 * optional producer, the default extras of the lazily resolved owner, then the empty set. The
 * screen passes no producer, so in practice the owner decides.
 */
package com.server.auditor.ssh.client.fragments;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;

import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;

import kotlin.Lazy;

import kotlin.jvm.internal.Lambda;

public final class CreationExtrasProvider extends Lambda implements Function0 {
    final Function0 extrasProducer;
    final Lazy owner;

    public CreationExtrasProvider(final Function0 extrasProducer, final Lazy owner) {
        super(0);
        this.extrasProducer = extrasProducer;
        this.owner = owner;
    }

    @Override
    public final CreationExtras invoke() {
        final Function0 producer = extrasProducer;
        CreationExtras extras;
        // If the producer is absent or returns null, the code falls through to the owner; a
        // non-null result is returned as is.
        if (producer != null) {
            extras = (CreationExtras) producer.invoke();
            if (extras != null) {
                return extras;
            }
        }
        // Reading the Lazy here resolves the owner. ViewModelStoreProvider shares the same Lazy,
        // so the extras and the store come from one owner.
        final ViewModelStoreOwner ownerValue = ((ViewModelStoreOwner) owner.getValue());
        HasDefaultViewModelProviderFactory factoryOwner;
        if (ownerValue instanceof HasDefaultViewModelProviderFactory) {
            factoryOwner = (HasDefaultViewModelProviderFactory) ownerValue;
        }
        else {
            factoryOwner = null;
        }
        if (factoryOwner != null) {
            extras = factoryOwner.getDefaultViewModelCreationExtras();
        }
        else {
            // An owner that does not implement HasDefaultViewModelProviderFactory gets
            // CreationExtras.Empty, so this method never returns null.
            extras = CreationExtras.Empty.INSTANCE;
        }
        return extras;
    }
}
