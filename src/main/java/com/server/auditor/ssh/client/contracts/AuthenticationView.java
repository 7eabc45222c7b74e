/*
 * Contract a presenter drives through Moxy for an account sign-in screen. It covers field errors,
 * loading and progress indicators, switching between the login, registration and password-recovery
 * forms, and passing authentication results on together with the user key.
 */
package com.server.auditor.ssh.client.contracts;

import com.server.auditor.ssh.client.models.account.AuthenticationModel;
import com.server.auditor.ssh.client.models.account.EmailAuthentication;

import com.server.auditor.ssh.client.help.HelpArticle;

import moxy.MvpView;

public interface AuthenticationView extends MvpView {
    void finishView();

    void showEmailError(String message);

    void showPasswordError(String message);

    void showForgotPassword();

    void showLogin();

    void showRegistration();

    void setButtonsEnabled(boolean enabled);

    void showLoading();

    void hideLoading();

    void showSuccess();

    void showSignInProgress();

    void hideProgress();

    /**
     * The code is a boxed Integer, so implementations receive whatever the presenter passes, null
     * included.
     */
    void showErrorCode(Integer errorCode);

    void showRestoreSuccess();

    void showEmailHint(String message);

    void clearFields();

    void showEmailAuthentication(EmailAuthentication authentication, final String userKey);

    void showAuthentication(AuthenticationModel authentication, final String userKey);

    void setRememberChecked(boolean isRemember);

    void showHelp(HelpArticle article);

    void showToast(String message);

    void showLoginError(String message);

    void showSyncError(String message);
}
