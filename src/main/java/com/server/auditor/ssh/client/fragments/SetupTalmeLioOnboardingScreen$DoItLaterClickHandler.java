/*
 * Click callback for the secondary button. Each call resolves the screen's view model through
 * viewModelOf at click time rather than capturing it, then calls onDoItLaterButtonClicked.
 */
package com.server.auditor.ssh.client.fragments;

import io.Unit;

import uo.Function0;

import vo.FunctionBase;

final class SetupTalmeLioOnboardingScreen$DoItLaterClickHandler extends FunctionBase implements Function0 {
    final SetupTalmeLioOnboardingScreen screen;

    @Override
    public Object invoke() {
        invoke_2();
        return Unit.INSTANCE;
    }

    public final void invoke_2() {
        SetupTalmeLioOnboardingScreen.viewModelOf(screen).onDoItLaterButtonClicked();
    }

    SetupTalmeLioOnboardingScreen$DoItLaterClickHandler(SetupTalmeLioOnboardingScreen setupTalmeLioOnboardingScreen) {
        super(0);
        this.screen = setupTalmeLioOnboardingScreen;
    }
}
