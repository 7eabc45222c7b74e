/*
 * Builds the starting value for sectionStates, with one pair per section index, each paired with
 * true and passed to v2_2.n. LazyColumnContent also reads a missing index as true, so an index
 * left out of this map behaves like one that is in it.
 */
package com.server.auditor.ssh.client.fragments;

import b0.v2_2;

import com.server.auditor.ssh.client.viewmodels.SetupTeamVaultEntitiesToShareScreenViewModel;

import io.y_2;

import java.util.ArrayList;

import k0.u_2;

final class SetupTalmeLioEntitiesToShareScreenSelectionMapInitializer extends vo.t_2 implements uo.a_2 {
    final SetupTeamVaultEntitiesToShareScreenViewModel.UiState uiState;

    @Override
    public final u_2 invoke() {
        // Sized from the sections present when invoked; with 3 sections the entries are (0, true),
        // (1, true), (2, true), and with 0 sections the list is empty.
        int sectionCount = this.uiState.getSections().size();
        ArrayList entries = new ArrayList(sectionCount);

        // Every section starts out set to true
        for (int index = 0; index < sectionCount; ++index) {
            entries.add(y_2.a(index, true));
        }

        return v2_2.n(entries);
    }

    SetupTalmeLioEntitiesToShareScreenSelectionMapInitializer(SetupTeamVaultEntitiesToShareScreenViewModel.UiState uiState) {
        super(0);
        this.uiState = uiState;
    }
}
