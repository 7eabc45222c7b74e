/*
 * Top-level composable body of the screen. It collects the view model's UI state as
 * lifecycle-aware Compose state, subscribes the navigation handler to the view model's navigation
 * events, and renders the screen with the current state value. Because the state value is read
 * during composition, this body recomposes whenever the UI state changes.
 */
package com.server.auditor.ssh.client.fragments;

import b0.Composer;
import b0.ComposerKt;
import b0.State;

import app.ui.ComposeExtensionsKt;

import com.server.auditor.ssh.client.viewmodels.SetupTeamVaultEntitiesToShareScreenViewModel;

import io.Unit;

import uo.Function2;

import vo.Lambda;

import w2.FlowExtKt;

final class SetupTalmeLioEntitiesToShareScreen$ScreenContent extends Lambda implements Function2<Composer, Integer, Unit> {
    final SetupTalmeLioEntitiesToShareScreen this$0;

    SetupTalmeLioEntitiesToShareScreen$ScreenContent(SetupTalmeLioEntitiesToShareScreen setupTalmeLioEntitiesToShareScreen) {
        super(2);
        this.this$0 = setupTalmeLioEntitiesToShareScreen;
    }

    /**
     * Unwraps the collected state into the view model's UiState with a cast.
     */
    private static final SetupTeamVaultEntitiesToShareScreenViewModel.UiState stateOf(State state) {
        return (SetupTeamVaultEntitiesToShareScreenViewModel.UiState) state.getValue();
    }

    @Override
    public Unit invoke(Composer composer, Integer num) {
        renderContent(composer, num.intValue());
        return Unit.INSTANCE;
    }

    public final void renderContent(Composer composer, int changed) {
        // Skips rendering when the composer is skipping and the changed flags match the tested
        // pattern.
        if (((changed & 11) == 2) && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1429306228, changed, -1, "com.server.auditor.ssh.client.fragments.SetupTalmeLioEntitiesToShareScreen.initComposeView.<anonymous>.<anonymous> (SetupTalmeLioEntitiesToShareScreen.kt:178)");
        }
        // With the optional arguments left at their defaults, collection follows the current
        // lifecycle owner and stops while the lifecycle is below started.
        State uiState = FlowExtKt.collectAsStateWithLifecycle(SetupTalmeLioEntitiesToShareScreen.invokeGetViewModel(this.this$0).getUiState(), null, null, null, composer, 8, 7);
        // A new NavigationEventHandler bound to this screen is created on each composition and
        // handed to the collection as its action.
        ComposeExtensionsKt.collectAsEffect(SetupTalmeLioEntitiesToShareScreen.invokeGetViewModel(this.this$0).getNavigationEvent(), null, new SetupTalmeLioEntitiesToShareScreen$ScreenContent$NavigationEventHandler(this.this$0), composer, 8, 1);
        SetupTalmeLioEntitiesToShareScreen.invokeScreenContent(this.this$0, stateOf(uiState), composer, 72);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
