/*
 * Composable body placed inside the screen's Scaffold. It collects the view model's UI state with
 * lifecycle awareness and registers an activity-result launcher whose results go to
 * AuthResultHandler. It passes navigation events, together with that launcher, to
 * NavigationEventHandler, then renders the screen content with the two click handlers. The
 * launcher is created before events are collected because a login event needs it to start the
 * login activity.
 */
package com.server.auditor.ssh.client.fragments;

import b0.Composer;
import b0.ComposerDebug;
import b0.State;

import com.server.auditor.ssh.client.presenters.SetupTalmeLioOnboardingViewModel;

import d.ActivityResultComposables;
import d.ActivityResultLauncher;

import f.StartActivityForResult;

import io.Unit;

import app.ui.ComposeExtensionsKt;

import uo.Function2;

import vo.FunctionBase;

import w2.FlowExtKt;

final class SetupTalmeLioOnboardingScreen$InitViewContent extends FunctionBase implements Function2 {
    final SetupTalmeLioOnboardingScreen screen;

    private static final SetupTalmeLioOnboardingViewModel.UiState selectUiState(State state) {
        return (SetupTalmeLioOnboardingViewModel.UiState) state.getValue();
    }

    public final void composeContent(Composer composer, int changed) {
        // When the change flags show nothing new and the composer is skipping, the whole group is
        // skipped, and no collection, registration or rendering below runs on that pass.
        if ((changed & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerDebug.isTraceInProgress()) {
                ComposerDebug.traceEventStart(-1057906718, changed, -1, "com.server.auditor.ssh.client.fragments.SetupTalmeLioOnboardingScreen.initView.<anonymous>.<anonymous> (SetupTalmeLioOnboardingScreen.kt:124)");
            }
            // Each new value emitted by the view model's UI state flow recomposes this lambda, and
            // selectUiState reads the current value when rendering.
            State uiState = FlowExtKt.collectAsStateWithLifecycle(SetupTalmeLioOnboardingScreen.viewModelOf(screen).getUiState(), null, null, null, composer, 8, 7);
            ActivityResultLauncher launcher = ActivityResultComposables.rememberLauncherForActivityResult(new StartActivityForResult(), new SetupTalmeLioOnboardingScreen$AuthResultHandler(screen), composer, 8);
            // The handler is rebuilt with the current launcher on each recomposition, so an event
            // is always routed through the launcher registered in this composition.
            ComposeExtensionsKt.collectEvents(SetupTalmeLioOnboardingScreen.viewModelOf(screen).getNavigationEvent(), null, new SetupTalmeLioOnboardingScreen$NavigationEventHandler(screen, launcher), composer, 8, 1);
            // New click handler objects are built on every recomposition; each looks up the view
            // model only when clicked, so neither holds a stale instance.
            SetupTalmeLioOnboardingScreen.renderScreenContent(screen, selectUiState(uiState), new SetupTalmeLioOnboardingScreen$StartSetupClickHandler(screen), new SetupTalmeLioOnboardingScreen$DoItLaterClickHandler(screen), composer, 4096);
            if (ComposerDebug.isTraceInProgress()) {
                ComposerDebug.traceEventEnd();
            }
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        composeContent((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    SetupTalmeLioOnboardingScreen$InitViewContent(SetupTalmeLioOnboardingScreen setupTalmeLioOnboardingScreen) {
        super(2);
        this.screen = setupTalmeLioOnboardingScreen;
    }
}
