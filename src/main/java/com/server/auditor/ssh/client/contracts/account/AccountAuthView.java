/*
 * Declares every call an account authentication presenter can make on its Moxy view. The presenter
 * drives the screen only through these calls: it switches between the email and password forms,
 * toggles loading, progress and content, reports errors with help articles, and navigates back, to
 * the unlock step or on after success.
 */
package com.server.auditor.ssh.client.contracts.account;

import com.server.auditor.ssh.client.help.HelpArticle;
import com.server.auditor.ssh.client.models.account.AuthenticationModel;
import com.server.auditor.ssh.client.models.account.EmailAuthentication;

import moxy.MvpView;

public interface AccountAuthView extends MvpView {
    void setEmailVisible(boolean visible);
    void finishView();
    void hideKeyboard();
    void setLoading(boolean visible);
    void showContent();
    void hideContent();
    void showErrorMessage(String message);
    void showLoginScreen();
    void showWelcome();
    void setSaveButtonEnabled(boolean enabled);
    /**
     * Has the same signature as in AccountStartView, so both screens pass the same login data to
     * the unlock step.
     */
    void navigateToUnlockWithPassword(int login_type, AuthenticationModel model, boolean has_password, boolean is_sync);
    void navigateBack();
    void showAuthenticationDetails(AuthenticationModel model, String secret_key);
    void showPasswordError(HelpArticle article);
    void showEmail(String email);
    void showEmailForm();
    void showSuccess();
    void showPasswordForm();
    void showLoginThrottled(HelpArticle article);

    void showEmailAuthentication(EmailAuthentication authentication, String secret_key);

    void showProgress();

    void hideProgress();
}
