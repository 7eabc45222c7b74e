/*
 * Declares what a presenter can ask a welcome slider screen to do. It sets up the slides, moves
 * between pages, adjusts tab dots and the proceed button's action, navigates to the sign-up
 * chooser with a page and two flags, or finishes.
 */
package com.server.auditor.ssh.client.contracts.account;

import com.server.auditor.ssh.client.presenters.account.WelcomeScreenPresenter;

import java.util.List;

import moxy.MvpView;

public interface WelcomeView extends MvpView {
    void updateTabDotsVisibility(boolean visibility);
    void updateProceedButtonType(WelcomeScreenPresenter.WelcomeAction type);
    void slideToPage(int pageNumber, boolean animate);
    void initView();
    void initWelcomeSlider(List<Integer> slides);
    void navigateToSignUpChooserScreen(int pageNumber, boolean fromCreateMasterPassword, boolean canUseTouchID);
    void finishNotInitiated();
}
