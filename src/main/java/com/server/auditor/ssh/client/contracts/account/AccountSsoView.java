package com.server.auditor.ssh.client.contracts.account;

import android.content.Intent;

import com.server.auditor.ssh.client.models.account.FirebaseSingleSignOnAuthentication;

import moxy.MvpView;

/**
 * Moxy view for the sign-in chooser: its sign-on buttons, the Google and Apple results, progress
 * and errors. The methods carry the names its presenter calls them by.
 */
public interface AccountSsoView extends MvpView {
    void applyMode(int mode);
    void initView();
    void processActivityResult(Intent signInIntent);
    /**
     * The boolean flags pick which sign-on buttons are offered.
     */
    void updateSignInOptions(int mode, boolean allowGoogle, boolean allowApple);
    /**
     * Both moves take the sign-on user found for the Firebase token.
     */
    void navigateToSignIn(int mode, FirebaseSingleSignOnAuthentication currentUser, boolean allowApple, boolean allowGoogle);
    void navigateToSignUp(int mode, FirebaseSingleSignOnAuthentication currentUser, boolean allowApple, boolean allowGoogle);
    void showLoading();
    void hideProgress();
    void showProgress();
    void showError(String error);
    void showInitialState(int mode, boolean allowGoogle, boolean allowApple);
    void showGenericError();
    void showSignInCancelled();
    void disableSignInButtons();
    void showSignInButtons(int mode, boolean allowGoogle, boolean allowApple);
    void dismissGoogleSignIn();
    void completeSignIn();
    void cancelSignIn();
    void showMessage(String message);
    void showThrottlingError(int secondsRemaining);
}
