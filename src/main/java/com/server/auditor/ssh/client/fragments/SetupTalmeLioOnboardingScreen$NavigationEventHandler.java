/*
 * Maps each navigation event emitted by the view model to a screen action. Login starts the login
 * activity through the launcher given at construction. The credential and invite events navigate
 * onward with their identifiers and funnel id. Finish ends the host activity with result code
 * 1002. An event of any other type falls through every branch and does nothing.
 */
package com.server.auditor.ssh.client.fragments;

import com.server.auditor.ssh.client.models.NavigationEvent;

import d.ActivityResultLauncher;

import io.Unit;

import uo.Function1;

import vo.FunctionBase;
import vo.Intrinsics;

final class SetupTalmeLioOnboardingScreen$NavigationEventHandler extends FunctionBase implements Function1 {
    final ActivityResultLauncher launcher;
    final SetupTalmeLioOnboardingScreen screen;

    public final void handleNavigationEvent(NavigationEvent navigationEvent) {
        Intrinsics.checkNotNullParameter(navigationEvent, "navigationEvent");
        // Login is a singleton object, so it is matched by equality; the other events carry data
        // and are matched by type.
        if (Intrinsics.areEqual(navigationEvent, NavigationEvent.Login.INSTANCE)) {
            SetupTalmeLioOnboardingScreen.launchLoginFor(screen, launcher);
        } else if (navigationEvent instanceof NavigationEvent.ToCredentials) {
            NavigationEvent.ToCredentials toCredentials = (NavigationEvent.ToCredentials) navigationEvent;
            SetupTalmeLioOnboardingScreen.navigateToCredentialsFor(screen, toCredentials.getTypedEntityIdentifiers(), toCredentials.getAnalyticsFunnelId());
        } else if (navigationEvent instanceof NavigationEvent.ToInvite) {
            NavigationEvent.ToInvite toInvite = (NavigationEvent.ToInvite) navigationEvent;
            SetupTalmeLioOnboardingScreen.navigateToInviteFor(screen, toInvite.isInvitationToCredentialsSkipped(), toInvite.getAnalyticsFunnelId());
        } else if (navigationEvent instanceof NavigationEvent.Finish) {
            // The code is passed unchanged to Activity.setResult before the activity finishes.
            SetupTalmeLioOnboardingScreen.finishScreenWithResult(screen, 1002);
        }
    }

    @Override
    public Object invoke(Object event) {
        handleNavigationEvent((NavigationEvent) event);
        return Unit.INSTANCE;
    }

    SetupTalmeLioOnboardingScreen$NavigationEventHandler(SetupTalmeLioOnboardingScreen setupTalmeLioOnboardingScreen, ActivityResultLauncher activityResultLauncher) {
        super(1);
        this.screen = setupTalmeLioOnboardingScreen;
        this.launcher = activityResultLauncher;
    }
}
