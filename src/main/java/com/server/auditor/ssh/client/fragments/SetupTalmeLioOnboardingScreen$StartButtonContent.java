/*
 * Draws the label inside the accent start button from the UI state captured at construction. It
 * shows a loading indicator while the state reports loading, and the localized start-setup text
 * otherwise. screenContent builds a fresh instance with the current state each time it composes,
 * so the label follows state changes.
 */
package com.server.auditor.ssh.client.fragments;

import androidx.compose.material3.y_2;

import b0.Composer;
import b0.ComposerDebug;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.presenters.SetupTalmeLioOnboardingViewModel;

import io.Unit;

import j1.ResourceStrings;

import ui.theme.button.ComposeButton;

import s.ButtonScope;

import uo.Function3;

import vo.FunctionBase;
import vo.Intrinsics;

final class SetupTalmeLioOnboardingScreen$StartButtonContent extends FunctionBase implements Function3 {
    final SetupTalmeLioOnboardingViewModel.UiState uiState;

    public final void drawStartButton(ButtonScope $this$AccentTermiusButton, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter($this$AccentTermiusButton, "$this$AccentTermiusButton");
        // The body runs unless the change flags say nothing changed and the composer is skipping;
        // in that case the group is skipped and the earlier output is kept.
        if ((changed & 81) != 16 || !composer.getSkipping()) {
            if (ComposerDebug.isTraceInProgress()) {
                ComposerDebug.traceEventStart(1622330784, changed, -1, "com.server.auditor.ssh.client.fragments.SetupTalmeLioOnboardingScreen.ScreenContent.<anonymous>.<anonymous> (SetupTalmeLioOnboardingScreen.kt:294)");
            }
            if (this.uiState.isLoading()) {
                // Each branch opens its own replaceable group with a distinct key, so switching
                // between loading and text replaces that content instead of reusing the other
                // branch's slots.
                composer.startReplaceableGroup(-1327625327);
                ComposeButton.ButtonLoadingIndicator(composer, 0);
                composer.endReplaceableGroup();
            } else {
                composer.startReplaceableGroup(-1327625241);
                y_2.b(ResourceStrings.stringResource(R.string.start_setup, composer, 6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                composer.endReplaceableGroup();
            }
            if (ComposerDebug.isTraceInProgress()) {
                ComposerDebug.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        drawStartButton((ButtonScope) scope, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    SetupTalmeLioOnboardingScreen$StartButtonContent(SetupTalmeLioOnboardingViewModel.UiState uiState) {
        super(3);
        this.uiState = uiState;
    }
}
