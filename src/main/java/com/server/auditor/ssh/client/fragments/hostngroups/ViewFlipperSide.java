package com.server.auditor.ssh.client.fragments.hostngroups;

import oo.a_2;
import oo.b_2;

/**
 * Each side maps to a ViewFlipper child index: FRONT is child 0 and BACK is child 1.
 */
enum ViewFlipperSide {
    FRONT(0),
    BACK(1);

    private static final a_2 $ENTRIES =
            b_2.a(values());

    public static a_2 getEntries() {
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
