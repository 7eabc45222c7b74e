/*
 * Declares the calls the email step's screen accepts: fill and focus the email field, enable the
 * next button, and show errors, throttling and progress. It can also start reCAPTCHA and leave for
 * the password screen, the logout flow or a finished result.
 */
package com.server.auditor.ssh.client.contracts;

import com.server.auditor.ssh.client.help.HelpArticle;
import com.server.auditor.ssh.client.models.account.AuthenticationModel;

import moxy.MvpView;

/**
 * The screen where the account's email is entered before the master password, with enterprise
 * single sign-on through a web view.
 */
public interface MasterPasswordEnterEmailView extends MvpView {
    void onScreenReady();

    void setEmailText(String email);

    void setNextButtonEnabled(boolean enabled);

    void clearEmailFocus();

    void requestEmailFocus();

    void showEmailError(HelpArticle article);

    void showGeneralError(HelpArticle article);

    void showErrorMessage(String errorMessage);

    void showUserNotExist();

    void showUserNotMigrated();

    void showInternetAvailable();

    void showUnexpectedError();

    void showGenericError();

    void showThrottledMessage(int seconds);

    /**
     * Paired with hideProgress; the view state replays only the later of the two.
     */
    void showProgress();

    void hideProgress();

    void startRecaptcha();

    void openSsoWebView(String url);

    void navigateToLogoutFlow();

    void navigateToPasswordScreen(AuthenticationModel authenticationModel);

    void finishWithResult();
}
