/*
 * Screen contract for the sign-up email step: a presenter toggles loading, content, confirmation,
 * success and retry states, reports errors by numeric code, opens help articles, and navigates
 * back or onward to setup, email setup or email verification with an EmailAuthentication. These
 * navigation calls share an index and two flags, one stating whether the email is already
 * verified.
 */
package com.server.auditor.ssh.client.contracts.account;

import com.server.auditor.ssh.client.help.HelpArticle;
import com.server.auditor.ssh.client.models.account.EmailAuthentication;

import moxy.MvpView;

public interface SignUpEnterEmailView extends MvpView {
    void showErrorCode(int code);

    void showHelp(HelpArticle article);

    void showLoading();

    void hideLoading();

    void showContent();

    void showEmailSent();

    void closeScreen();

    void clearFields();

    void hideKeyboard();

    void navigateBack();

    void navigateToSetupTalmeLio(int index, EmailAuthentication authentication,
                                  boolean mTapToGoBack, boolean isEmailVerified);

    void navigateToEmailSetup(int index, EmailAuthentication authentication,
                              boolean isEmailChange, boolean isEmailVerified);

    void navigateToEmailVerification(int index, EmailAuthentication authentication,
                                     boolean isEmailChange, boolean isEmailVerified);

    void showConfirmation();

    void showSuccess();

    void showRetry();

    void setEmailVisible(boolean visible);

    void updateTwoFactorState(int index, boolean isEmailChanged, boolean mTapToGoBack);
}
