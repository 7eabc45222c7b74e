/*
 * Fills the lazy list of the entities-to-share screen in a fixed order: one header item, then the
 * content for each section in UiState order, then one closing item from
 * EntitiesToShareComposables. The screen draws each section from its index, its section type, and
 * its selected set from the state. That set is the empty v0_2.d() value when the state has no
 * entry for the index. The screen also gets the section's boolean from sectionStates and an
 * enabled flag that is false while the state is loading. Each section gets two callbacks. One
 * flips that section's entry in sectionStates. The other forwards item toggles to the view model,
 * tagged with the section's index.
 */
package com.server.auditor.ssh.client.fragments;

import app.talmelio.ui.EntitiesToShareComposables;

import com.server.auditor.ssh.client.models.SetupTalmeLioShareEntitiesSectionType;
import com.server.auditor.ssh.client.viewmodels.SetupTeamVaultEntitiesToShareScreenViewModel;

import i0.c_2;

import io.h0_2;

import java.util.Iterator;
import java.util.Set;

import jo.v0_2;

import k0.u_2;

import t.w_2;

final class SetupTalmeLioEntitiesToShareScreenLazyColumnContent extends vo.t_2 implements uo.l_2 {
    final SetupTeamVaultEntitiesToShareScreenViewModel.UiState uiState;
    /**
     * Shared map keyed by section index; this class reads it and the toggle callbacks write into
     * it.
     */
    final u_2 sectionStates;
    final SetupTalmeLioEntitiesToShareScreen screen;

    public final void populateLazyColumn(w_2 lazyColumnScope) {
        vo.s_2.f(lazyColumnScope, "$this$LazyColumn");
        w_2.b(lazyColumnScope, null, null, c_2.c(1887573109, true, new SetupTalmeLioEntitiesToShareScreenItemContent(this.uiState)), 3, null);
        Iterable sections = (Iterable) this.uiState.getSections();
        u_2 states = this.sectionStates;
        SetupTalmeLioEntitiesToShareScreen screen = this.screen;
        SetupTeamVaultEntitiesToShareScreenViewModel.UiState state = this.uiState;
        int index = 0;

        int nextIndex;
        for (Iterator iterator = sections.iterator(); iterator.hasNext(); index = nextIndex) {
            Object section = iterator.next();
            nextIndex = index + 1;
            // Checks the running index before it is used for any lookup.
            if (index < 0) {
                jo.s_2.t();
            }

            SetupTalmeLioShareEntitiesSectionType sectionType = (SetupTalmeLioShareEntitiesSectionType) section;
            Boolean storedState = (Boolean) states.get(index);
            // Sections without a stored state count as set
            boolean sectionState = storedState == null ? true : storedState;
            // The index i drives three lookups: sectionStates, the selected-items map and the item
            // toggle's section; for example, the third section uses index 2 for all three. The
            // toggle callback captures the boolean read in this pass, so it writes the opposite of
            // that value.
            SetupTalmeLioEntitiesToShareScreen.invokeSectionContent(screen, lazyColumnScope, index, sectionType, (Set) (state.getSelectedItems().getOrDefault(index, v0_2.d())), sectionState, !state.isLoading(), new SetupTalmeLioEntitiesToShareScreenToggleSelectionAction(states, index, sectionState), new SetupTalmeLioEntitiesToShareScreenToggleItemSelectionAction(screen, index));
        }

        // Added after the loop, so it follows every section and is the last item in the list.
        w_2.b(lazyColumnScope, null, null, EntitiesToShareComposables.INSTANCE.getContent(), 3, null);
    }

    @Override
    public Object invoke(Object lazyColumnScope) {
        this.populateLazyColumn((w_2) lazyColumnScope);
        return h0_2.a;
    }

    SetupTalmeLioEntitiesToShareScreenLazyColumnContent(SetupTeamVaultEntitiesToShareScreenViewModel.UiState uiState, u_2 sectionStates, SetupTalmeLioEntitiesToShareScreen screen) {
        super(1);
        this.uiState = uiState;
        this.sectionStates = sectionStates;
        this.screen = screen;
    }
}
