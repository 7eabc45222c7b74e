/*
 * Writes into the shared sectionStates map, under a fixed section index, the negation of a boolean
 * captured at construction.
 */
package com.server.auditor.ssh.client.fragments;

import io.h0_2;

import k0.u_2;

final class SetupTalmeLioEntitiesToShareScreenToggleSelectionAction extends vo.t_2 implements uo.a_2 {
    final u_2 sectionStates;
    final int sectionIndex;
    /**
     * The value the section had when the list was last built, not a live view of the map.
     */
    final boolean state;

    SetupTalmeLioEntitiesToShareScreenToggleSelectionAction(u_2 sectionStates, int sectionIndex, boolean state) {
        super(0);
        this.sectionStates = sectionStates;
        this.sectionIndex = sectionIndex;
        this.state = state;
    }

    @Override
    public Object invoke() {
        this.toggleSelection();
        return h0_2.a;
    }

    public final void toggleSelection() {
        // Uses the captured value, not a fresh read from the map, so repeated calls before the
        // list is rebuilt all write the same value: captured true writes false each time.
        boolean current = this.state;
        this.sectionStates.put(this.sectionIndex, !current);
    }
}
