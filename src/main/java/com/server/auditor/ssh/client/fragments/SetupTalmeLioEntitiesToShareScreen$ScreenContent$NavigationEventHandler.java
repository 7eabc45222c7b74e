/*
 * Routes navigation events from the view model to actions on the owning screen; ScreenContent
 * passes it as the handler for the navigation-event collection.
 */
package com.server.auditor.ssh.client.fragments;

import com.server.auditor.ssh.client.models.NavigationEvent;

import io.Unit;

import uo.Function1;

import vo.Intrinsics;
import vo.Lambda;

final class SetupTalmeLioEntitiesToShareScreen$ScreenContent$NavigationEventHandler extends Lambda implements Function1<NavigationEvent, Unit> {
    final SetupTalmeLioEntitiesToShareScreen this$0;

    SetupTalmeLioEntitiesToShareScreen$ScreenContent$NavigationEventHandler(SetupTalmeLioEntitiesToShareScreen setupTalmeLioEntitiesToShareScreen) {
        super(1);
        this.this$0 = setupTalmeLioEntitiesToShareScreen;
    }

    public final void handleNavigation(NavigationEvent navigationEvent) {
        Intrinsics.checkNotNullParameter(navigationEvent, "navigationEvent");
        // ShowMessage carries data, so it is matched by type and its code and items are forwarded
        // to invokeNavigateToSuccess.
        if (navigationEvent instanceof NavigationEvent.ShowMessage) {
            NavigationEvent.ShowMessage showMessage = (NavigationEvent.ShowMessage) navigationEvent;
            SetupTalmeLioEntitiesToShareScreen.invokeNavigateToSuccess(this.this$0, showMessage.getCode(), showMessage.getItems());
        } else if (Intrinsics.areEqual(navigationEvent, NavigationEvent.Back.INSTANCE)) {
            SetupTalmeLioEntitiesToShareScreen.invokeHandleBackPress(this.this$0);
        } else if (Intrinsics.areEqual(navigationEvent, NavigationEvent.RequestCode.INSTANCE)) {
            SetupTalmeLioEntitiesToShareScreen.invokeFinishWithResult(this.this$0, 1002);
        } else if (Intrinsics.areEqual(navigationEvent, NavigationEvent.Close.INSTANCE)) {
            SetupTalmeLioEntitiesToShareScreen.invokeNavigateToInternalError(this.this$0);
        }
    }

    @Override
    public Unit invoke(NavigationEvent navigationEvent) {
        handleNavigation(navigationEvent);
        return Unit.INSTANCE;
    }
}
