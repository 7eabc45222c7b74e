/*
 * Declares what a presenter can ask a registration screen to do. It drives progress and messages,
 * switches between the sign-up form, the next step and the password screen, reports login errors,
 * and hands back an authentication with result information.
 */
package com.server.auditor.ssh.client.contracts.account;

import com.server.auditor.ssh.client.fragments.loginregistration.LoginErrorContainer;
import com.server.auditor.ssh.client.help.HelpArticle;
import com.server.auditor.ssh.client.models.account.EmailAuthentication;

import moxy.MvpView;

public interface RegistrationView extends MvpView {
    void clearErrors();
    void showProgress();
    void hideProgress();
    void showMessage(String message);

    void showSignUpForm();
    void showNextStep();

    void showLoginError(LoginErrorContainer errorContainer);

    void showPasswordScreen();

    void showHelpArticle(HelpArticle helpArticle);

    void showAuthenticationResult(EmailAuthentication authentication, String result_info);
}
