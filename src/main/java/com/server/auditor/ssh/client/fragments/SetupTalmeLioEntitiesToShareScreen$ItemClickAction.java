/*
 * Binds an item-click callback to one fixed index, so it can be passed where a no-argument action
 * is expected.
 */
package com.server.auditor.ssh.client.fragments;

import io.Unit;

import uo.Function0;
import uo.Function1;

import vo.Lambda;

final class SetupTalmeLioEntitiesToShareScreen$ItemClickAction extends Lambda implements Function0 {
    final int $index;
    final Function1<? super Integer, Unit> $onItemClick;

    SetupTalmeLioEntitiesToShareScreen$ItemClickAction(Function1<? super Integer, Unit> function1, int i) {
        super(0);
        this.$onItemClick = function1;
        this.$index = i;
    }

    @Override
    public Object invoke() {
        invokeClick();
        return Unit.INSTANCE;
    }

    public final void invokeClick() {
        // Every call invokes $onItemClick with the index captured at construction, boxed as an
        // Integer.
        this.$onItemClick.invoke(Integer.valueOf(this.$index));
    }
}
