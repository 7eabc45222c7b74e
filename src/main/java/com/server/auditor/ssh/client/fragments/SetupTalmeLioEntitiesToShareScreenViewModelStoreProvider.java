/*
 * Resolves the owner through r0_2.a on each call and returns that owner's view model store, so the
 * lookup is repeated and never cached.
 */
package com.server.auditor.ssh.client.fragments;

import androidx.fragment.app.r0_2;
import androidx.lifecycle.u0_2;

public final class SetupTalmeLioEntitiesToShareScreenViewModelStoreProvider extends vo.t_2 implements uo.a_2 {
    final io.l_2 owner;

    @Override
    public final u0_2 invoke() {
        return r0_2.a(this.owner).getViewModelStore();
    }

    public SetupTalmeLioEntitiesToShareScreenViewModelStoreProvider(io.l_2 owner) {
        super(0);
        this.owner = owner;
    }
}
