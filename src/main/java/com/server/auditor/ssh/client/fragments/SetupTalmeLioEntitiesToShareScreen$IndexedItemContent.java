/*
 * Adapts an index-and-item content function into an index-only function over $items, so content
 * can be requested by position alone.
 */
package com.server.auditor.ssh.client.fragments;

import java.util.List;

import uo.Function1;
import uo.Function2;

import vo.Lambda;

public final class SetupTalmeLioEntitiesToShareScreen$IndexedItemContent extends Lambda implements Function1 {
    final Function2 $content;
    final List $items;

    public SetupTalmeLioEntitiesToShareScreen$IndexedItemContent(Function2 function2, List list) {
        super(1);
        this.$content = function2;
        this.$items = list;
    }

    public final Object contentAt(int i) {
        // Looks up the item at i and calls $content with the index first and the item second; an
        // index outside the list throws from List.get.
        return this.$content.invoke(Integer.valueOf(i), this.$items.get(i));
    }

    @Override
    public Object invoke(Object obj) {
        return contentAt(((Number) obj).intValue());
    }
}
