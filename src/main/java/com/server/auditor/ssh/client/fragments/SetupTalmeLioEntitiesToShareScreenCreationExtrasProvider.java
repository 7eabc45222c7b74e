/*
 * Resolves the creation extras used to build a view model. An optional provider comes first, and
 * its result is used when neither the provider nor that result is null. Otherwise the extras come
 * from the owner resolved through r0_2.a. y2.a_2.a_3.b is the last fallback.
 */
package com.server.auditor.ssh.client.fragments;

import androidx.fragment.app.r0_2;
import androidx.lifecycle.v0_2;

public final class SetupTalmeLioEntitiesToShareScreenCreationExtrasProvider extends vo.t_2 implements uo.a_2 {
    final uo.a_2 ownerProvider;
    final io.l_2 owner;

    @Override
    public final y2.a_2 invoke() {
        y2.a_2 extras;
        uo.a_2 provider = this.ownerProvider;
        // A null provider and a provider that returns null both fall through to the owner lookup.
        if (provider != null && (extras = (y2.a_2) provider.invoke()) != null) {
            return extras;
        }
        v0_2 storeOwner = r0_2.a(this.owner);
        // Only an owner that is also an androidx.lifecycle.j_2 can supply default extras; any
        // other owner type gets the fallback.
        androidx.lifecycle.j_2 factoryOwner = storeOwner instanceof androidx.lifecycle.j_2 ? (androidx.lifecycle.j_2) storeOwner : null;
        if (factoryOwner != null) {
            extras = factoryOwner.getDefaultViewModelCreationExtras();
        } else {
            extras = y2.a_2.a_3.b;
        }
        return extras;
    }

    public SetupTalmeLioEntitiesToShareScreenCreationExtrasProvider(uo.a_2 ownerProvider, io.l_2 owner) {
        super(0);
        this.ownerProvider = ownerProvider;
        this.owner = owner;
    }
}
