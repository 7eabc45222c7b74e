/*
 * Turns each ActivityResult into a call on the screen's auth-result handling, with the screen as
 * the bound receiver. InitViewContent registers it as the callback of the activity-result
 * launcher, so the login activity's outcome reaches the view model.
 */
package com.server.auditor.ssh.client.fragments;

import androidx.activity.result.ActivityResult;

import io.Unit;

import uo.Function1;

import vo.FunctionReference;
import vo.Intrinsics;

final class SetupTalmeLioOnboardingScreen$AuthResultHandler extends FunctionReference implements Function1 {
    public final void invokeAuthResult(ActivityResult activityResult) {
        Intrinsics.checkNotNullParameter(activityResult, "p0");
        // The inherited receiver is the screen given to the constructor, and it is cast back here
        // so the static bridge can reach the private handleAuthResult.
        SetupTalmeLioOnboardingScreen.handleAuthResultFor((SetupTalmeLioOnboardingScreen) receiver, activityResult);
    }

    @Override
    public Object invoke(Object result) {
        invokeAuthResult((ActivityResult) result);
        // Function1 must return an Object, so Unit is returned and carries no information.
        return Unit.INSTANCE;
    }

    SetupTalmeLioOnboardingScreen$AuthResultHandler(Object receiver) {
        super(1, receiver, SetupTalmeLioOnboardingScreen.class, "onAuthScreenResultReceived", "onAuthScreenResultReceived(Landroidx/activity/result/ActivityResult;)V", 0);
    }
}
