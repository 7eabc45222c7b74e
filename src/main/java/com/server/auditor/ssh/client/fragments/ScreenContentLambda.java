/*
 * Composable body that initViews passes to the theme wrapper. It reads the current UI state from
 * the collected State and hands it, together with the screen, to the screen's public static
 * screenContent bridge. When tracing is on, trace events wrap the call.
 */
package com.server.auditor.ssh.client.fragments;

import functions.Function2;

import io.Unit;

import jvm.Lambda;

import runtime.Composer;
import runtime.ComposerKt;
import runtime.State;

final class ScreenContentLambda extends Lambda implements Function2 {
    final SetupTalmeLioSuccessScreen screen;
    final State uiState;

    ScreenContentLambda(final SetupTalmeLioSuccessScreen screen, final State uiState) {
        super(2);
        this.screen = screen;
        this.uiState = uiState;
    }

    public final void content(Composer composer, int changed) {
        // Skips only when the masked flags equal 2 and the composer allows skipping. For example,
        // changed 2 gives 2 & 0xB = 2 and may skip, while changed 3 gives 3 and always renders.
        if ((changed & 0xB) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(340558563, changed, -1, "com.server.auditor.ssh.client.fragments.SetupTalmeLioSuccessScreen.initViews.<anonymous>.<anonymous> (SetupTalmeLioSuccessScreen.kt:142)");
            }
            // The State value is read inside this lambda, so a new UI state re-runs this body. The
            // flag 64 is passed on unchanged.
            SetupTalmeLioSuccessScreen.screenContent(screen, SetupTalmeLioSuccessScreen.uiStateOf(uiState), composer, 64);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

    @Override
    public Object invoke(Object o, Object o1) {
        content((Composer) o, ((Number) o1).intValue());
        return Unit.INSTANCE;
    }
}
