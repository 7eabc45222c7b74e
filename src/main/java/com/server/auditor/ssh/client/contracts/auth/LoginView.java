/*
 * Declares the login and registration screen's view contract. It covers showing and hiding
 * progress, the keyboard and field errors, switching between the login and registration forms,
 * social login, saved credentials and the remember-me setting, and reporting a created account
 * with its login type.
 */
package com.server.auditor.ssh.client.contracts.auth;

import com.server.auditor.ssh.client.fragments.loginregistration.LoginErrorContainer;
import com.server.auditor.ssh.client.models.account.AuthenticationModel;

import moxy.MvpView;

public interface LoginView extends MvpView {
    void showProgress();
    void hideProgress();
    void showEmailError();
    void showPasswordError();
    void hidePasswordError();
    void showRegistrationForm();
    void showLoginForm();
    void hideKeyboard();
    void showUsernameError(String message);
    void showSocialLogin();
    void showAccountCreated(AuthenticationModel model, String loginType);
    void showSavedCredentials();
    void showGeneralError(String error);
    void showLoginErrors(LoginErrorContainer loginErrorContainer);
    void setRememberMe(boolean rememberMe);
}
