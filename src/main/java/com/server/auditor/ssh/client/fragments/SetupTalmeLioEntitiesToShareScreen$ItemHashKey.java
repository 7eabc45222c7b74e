/*
 * Supplies lazy-list keys for SyncableModel items through one shared stateless instance.
 */
package com.server.auditor.ssh.client.fragments;

import com.server.auditor.ssh.client.database.models.SyncableModel;

import uo.Function2;

import vo.Intrinsics;
import vo.Lambda;

final class SetupTalmeLioEntitiesToShareScreen$ItemHashKey extends Lambda implements Function2 {
    public static final SetupTalmeLioEntitiesToShareScreen$ItemHashKey INSTANCE = new SetupTalmeLioEntitiesToShareScreen$ItemHashKey();

    SetupTalmeLioEntitiesToShareScreen$ItemHashKey() {
        super(2);
    }

    /**
     * The key is the item's hashCode and the index is ignored, so two items with equal hash codes
     * get the same key; a null item is rejected by the parameter check.
     */
    public final Object keyOf(int i, SyncableModel item) {
        Intrinsics.checkNotNullParameter(item, "item");
        return Integer.valueOf(item.hashCode());
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return keyOf(((Number) obj).intValue(), (SyncableModel) obj2);
    }
}
