package com.server.auditor.ssh.client.contracts;

/**
 * The phone-number step of two-factor sign-in by SMS: the number is sent, then the code step
 * follows, or the server's message is shown.
 */
public interface EnterPhoneNumberTwoFactorAuthView extends NavigableView {
    void showProgress();

    void hideProgress();

    void hideLoading();

    void showCodeStep();

    void showResendCode();

    void showErrorMessage(String message);

    void closeScreen();
}
