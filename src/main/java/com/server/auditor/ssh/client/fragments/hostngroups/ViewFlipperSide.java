/*
 * Ties each side of a two-sided view flipper to its child index, FRONT to 0 and BACK to 1.
 */
package com.server.auditor.ssh.client.fragments.hostngroups;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum ViewFlipperSide {
    FRONT(0),
    BACK(1);

    /**
     * Built once from values() and returned by getEntries.
     */
    private static final EnumEntries $ENTRIES =
            EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    private final int viewFlipperChildIndex;

    ViewFlipperSide(int viewFlipperChildIndex) {
        this.viewFlipperChildIndex = viewFlipperChildIndex;
    }

    public final int getViewFlipperChildIndex() {
        return viewFlipperChildIndex;
    }
}
