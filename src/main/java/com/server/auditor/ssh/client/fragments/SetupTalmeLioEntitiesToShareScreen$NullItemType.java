/*
 * Supplies a content type for each index of a lazy list over $items; the type returned is null for
 * every index.
 */
package com.server.auditor.ssh.client.fragments;

import java.util.List;

import uo.Function1;

import vo.Lambda;

public final class SetupTalmeLioEntitiesToShareScreen$NullItemType extends Lambda implements Function1 {
    final List $items;

    public SetupTalmeLioEntitiesToShareScreen$NullItemType(List list) {
        super(1);
        this.$items = list;
    }

    // Items carry no content type; the lookup only checks the index
    public final Object typeAt(int i) {
        // List.get throws for an out-of-range index, so an invalid position fails here instead of
        // returning null.
        this.$items.get(i);
        return null;
    }

    @Override
    public Object invoke(Object obj) {
        return typeAt(((Number) obj).intValue());
    }
}
