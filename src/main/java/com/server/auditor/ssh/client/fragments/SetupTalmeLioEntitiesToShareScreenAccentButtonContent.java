/*
 * Draws the inside of an accent button from a UiState captured at construction. While that state
 * is loading, the button shows a circular progress indicator and no text. Otherwise it shows one
 * text label built from the selected items. The label is the move_n_items string when the selected
 * count is positive, and the continue_title string when it is not. s0 is the untyped
 * three-argument entry point; it casts its arguments and delegates to renderButtonContent.
 */
package com.server.auditor.ssh.client.fragments;

import androidx.compose.material3.y_2;

import b0.n_2;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.viewmodels.SetupTeamVaultEntitiesToShareScreenViewModel;

import io.h0_2;

import j1.h_2;

import java.util.Collection;

import ui.theme.button.ComposeButton;

import s.u_2;

final class SetupTalmeLioEntitiesToShareScreenAccentButtonContent extends vo.t_2 implements uo.q_2 {
    /**
     * Read again on every render, so the button follows this state's loading flag and selected
     * items as they are when it is drawn.
     */
    final SetupTeamVaultEntitiesToShareScreenViewModel.UiState uiState;

    public final void renderButtonContent(u_2 buttonScope, b0.l_2 composer, int changed) {
        vo.s_2.f(buttonScope, "$this$AccentTermiusButton");
        if ((changed & 81) == 16 && composer.j()) {
            composer.J();
        } else {
            if (n_2.I()) {
                n_2.T(-1467751836, changed, -1, "com.server.auditor.ssh.client.fragments.SetupTalmeLioEntitiesToShareScreen.ScreenContent.<anonymous>.<anonymous>.<anonymous> (SetupTalmeLioEntitiesToShareScreen.kt:382)");
            }

            // Loading takes precedence: while it is true, the selected items are never read and no
            // label is built.
            if (this.uiState.isLoading()) {
                composer.x(-2127184106);
                ComposeButton.circularProgressButtonIndicator(composer, 0);
                composer.P();
            } else {
                composer.x(-2127184012);
                Collection selectedSets = (Collection) this.uiState.getSelectedItems().values();
                // The count comes from the values of the selected-items map passed through
                // jo.s_2.w, not from the map's keys.
                Number selectedCount = jo.s_2.w((Iterable) selectedSets).size();
                // A zero or negative count becomes null, so an empty selection and a zero count
                // reach the same fallback title below.
                if (selectedCount.intValue() <= 0) {
                    selectedCount = null;
                }

                composer.x(-2127183662);
                String title;
                if (selectedCount == null) {
                    title = null;
                } else {
                    // Only reached with a positive count; for example, a count of 3 is passed as
                    // the single format argument of move_n_items.
                    title = h_2.c(R.string.move_n_items, new Object[]{selectedCount.intValue()}, composer, 70);
                }

                composer.P();
                composer.x(-2127183945);
                // Null here means no positive count was found; for example, with nothing selected
                // the label becomes continue_title.
                if (title == null) {
                    title = h_2.b(R.string.continue_title, composer, 6);
                }

                composer.P();
                y_2.b(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                composer.P();
            }

            if (n_2.I()) {
                n_2.S();
            }
        }
    }

    @Override
    public Object s0(Object scope, Object composer, Object changed) {
        // Each argument is cast before delegating, so a scope, composer or non-Number changed
        // value of another type fails with ClassCastException.
        this.renderButtonContent((u_2) scope, (b0.l_2) composer, ((Number) changed).intValue());
        return h0_2.a;
    }

    SetupTalmeLioEntitiesToShareScreenAccentButtonContent(SetupTeamVaultEntitiesToShareScreenViewModel.UiState uiState) {
        // The 3 passed up matches the three parameters s0 takes, as the other classes here pass 0
        // or 1 to match their own invoke.
        super(3);
        this.uiState = uiState;
    }
}
