package com.server.auditor.ssh.client.contracts.account;

import android.content.Intent;

import com.server.auditor.ssh.client.models.account.FirebaseSingleSignOnAuthentication;

import moxy.MvpView;

/**
 * Moxy view for the account screen's single sign-on, password, fingerprint and loading states.
 */
public interface AccountSsoView extends MvpView {

    void showErrorMessage(int messageId);

    void finishActivity();

    void startIntent(Intent signInIntent);

    /**
     * The boolean flags pick which parts of the sign-on section are shown.
     */
    void showSsoState(int ssoBehavior, boolean signInParagraph, boolean ssoGoogleButton);

    /**
     * Linked and unlinked variants both take the current sign-on user to fill in.
     */
    void showLinkedAccount(int ssoBehavior, FirebaseSingleSignOnAuthentication currentUser, boolean signInParagraph, boolean ssoLable);

    void showUnlinkedAccount(int ssoBehavior, FirebaseSingleSignOnAuthentication currentUser, boolean signInParagraph, boolean ssoLable);

    void showLoading();

    void hideLoading();

    void showSuccess();

    void showUsername(String username);

    void showPasswordState(int passwordBehavior, boolean passwordLabel, boolean passwordField);

    void showEmptyState();

    void showNetworkError();

    void showRetry();

    void showFingerprintState(int fingerprintBehavior, boolean fingerprintLabel, boolean fingerprintField);

    void clearForm();

    void showSignInForm();

    void hideSignInForm();

    void showEmail(String email);

    void showMessage(int emailSignup);

    void resetState();

}
