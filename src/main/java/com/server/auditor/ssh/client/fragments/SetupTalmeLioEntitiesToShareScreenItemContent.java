/*
 * Draws the header item at the top of the entities-to-share list from a captured UiState. The
 * header is a step info line, a 10-unit spacer, a description text, and a 40-unit spacer that
 * separates it from the sections below. The step line's format arguments depend on the state's
 * current step. Both texts use a text style that ButtonDefaults builds from the same theme values,
 * and both are offset by the default screen edge margin. s0 casts its untyped arguments and
 * delegates to renderHeader. LazyColumnContent creates a new instance for each list build and adds
 * it as the first item.
 */
package com.server.auditor.ssh.client.fragments;

import androidx.compose.foundation.layout.b_2;
import androidx.compose.material3.y_2;
import androidx.compose.ui.e_2;

import b0.n_2;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.viewmodels.SetupTeamVaultEntitiesToShareScreenViewModel;

import io.h0_2;

import j1.f_2;
import j1.h_2;

import ui.theme.button.ButtonDefaults;

import m1.f0_2;

import r1.a0_2;

import s.x_2;

import t.c_2;

import y1.g_2;

final class SetupTalmeLioEntitiesToShareScreenItemContent extends vo.t_2 implements uo.q_2 {
    /**
     * Only its step is read here; the header shows nothing from the selection.
     */
    final SetupTeamVaultEntitiesToShareScreenViewModel.UiState uiState;

    public final void renderHeader(c_2 itemScope, b0.l_2 composer, int changed) {
        vo.s_2.f(itemScope, "$this$item");
        if ((changed & 81) == 16 && composer.j()) {
            composer.J();
        } else {
            if (n_2.I()) {
                n_2.T(1887573109, changed, -1, "com.server.auditor.ssh.client.fragments.SetupTalmeLioEntitiesToShareScreen.ScreenContent.<anonymous>.<anonymous>.<anonymous> (SetupTalmeLioEntitiesToShareScreen.kt:282)");
            }

            // Only the First and Second steps produce text; any other step throws io.q_2 after the
            // composer calls that come before the throw.
            SetupTeamVaultEntitiesToShareScreenViewModel.Step step = this.uiState.getStep();
            String stepInfoText;
            if (vo.s_2.a(step, SetupTeamVaultEntitiesToShareScreenViewModel.Step.First.INSTANCE)) {
                composer.x(-2127188390);
                // The First step passes 3 and 3 as the two format arguments of
                // setup_team_vault_step_info.
                stepInfoText = h_2.c(R.string.setup_team_vault_step_info, new Object[]{3, 3}, composer, 70);
                composer.P();
            } else {
                if (!vo.s_2.a(step, SetupTeamVaultEntitiesToShareScreenViewModel.Step.Second.INSTANCE)) {
                    composer.x(-2127200474);
                    composer.P();
                    throw new io.q_2();
                }

                composer.x(-2127187916);
                // The Second step passes 2 and 2, so the two steps' texts differ only in these
                // numbers.
                stepInfoText = h_2.c(R.string.setup_team_vault_step_info, new Object[]{2, 2}, composer, 70);
                composer.P();
            }

            ButtonDefaults buttonDefaults = ButtonDefaults.INSTANCE;
            androidx.compose.material3.p_2 theme = androidx.compose.material3.p_2.a;
            int themeKey = androidx.compose.material3.p_2.b;
            // The step line and the description each build their own style from the same theme and
            // key, so the two match.
            f0_2 stepTextStyle = buttonDefaults.textStyle(theme.c(composer, themeKey));
            // Only the step line gets this font weight; the description keeps the weight from its
            // style.
            a0_2 fontWeight = a0_2.b.a();
            e_2.a_2 modifier = e_2.a_5;
            // Read again for the description below, so both texts use the same margin and line up.
            float edgeMargin = f_2.a(R.dimen.default_screen_edge_margin, composer, 6);
            e_2 stepModifier = b_2.j(modifier, edgeMargin, 0.0F, 2, null);
            y_2.b(stepInfoText, stepModifier, 0L, 0L, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, stepTextStyle, composer, 196608, 0, 65500);
            // A 10-unit gap separates the step line from the description.
            x_2.a(androidx.compose.foundation.layout.e_2.g(modifier, g_2.j(10)), composer, 6);
            String description = h_2.b(R.string.setup_team_vault_shared_data_description, composer, 6);
            f0_2 descriptionTextStyle = buttonDefaults.textStyle(theme.c(composer, themeKey));
            y_2.b(description, b_2.j(modifier, f_2.a(R.dimen.default_screen_edge_margin, composer, 6), 0.0F, 2, null), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, descriptionTextStyle, composer, 0, 0, 65532);
            // A larger 40-unit gap ends the header before the first section.
            x_2.a(androidx.compose.foundation.layout.e_2.g(modifier, g_2.j(40)), composer, 6);
            if (n_2.I()) {
                n_2.S();
            }
        }

    }

    @Override
    public Object s0(Object scope, Object composer, Object changed) {
        this.renderHeader((c_2) scope, (b0.l_2) composer, ((Number) changed).intValue());
        return h0_2.a;
    }

    SetupTalmeLioEntitiesToShareScreenItemContent(SetupTeamVaultEntitiesToShareScreenViewModel.UiState uiState) {
        super(3);
        this.uiState = uiState;
    }
}
