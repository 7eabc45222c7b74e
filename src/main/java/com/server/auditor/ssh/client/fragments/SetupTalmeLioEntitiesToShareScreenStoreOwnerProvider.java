/*
 * Runs the wrapped block on every call and casts its result to v0_2; a block that returns another
 * type fails with ClassCastException.
 */
package com.server.auditor.ssh.client.fragments;

import androidx.lifecycle.v0_2;

public final class SetupTalmeLioEntitiesToShareScreenStoreOwnerProvider extends vo.t_2 implements uo.a_2 {
    final uo.a_2 block;

    @Override
    public final v0_2 invoke() {
        return (v0_2) this.block.invoke();
    }

    public SetupTalmeLioEntitiesToShareScreenStoreOwnerProvider(uo.a_2 block) {
        super(0);
        this.block = block;
    }
}
