/*
 * Declares the calls a sign-up and login presenter makes on its screen: progress and loading
 * state, error reporting, key and group selection after sign-in, single sign-on outcomes, form and
 * login variants, and navigation or finishing.
 */
package com.server.auditor.ssh.client.contracts.account;

import android.content.Intent;

import com.server.auditor.ssh.client.models.account.FirebaseSingleSignOnAuthentication;

import moxy.MvpView;

public interface SignUpChooserView extends MvpView {
    void showProgress();

    /**
     * The same account type and two flags recur in showGroupSelection and both single sign-on
     * callbacks.
     */
    void showKeyChoice(
            int usedAccountType,
            boolean newAccount,
            boolean hasPinCodeBeforeLogin
    );

    void showSuccessMessage();

    void setProgressVisible(boolean loadingState);

    void startActivityWithIntent(Intent intent);

    void showGroupSelection(
            int usedAccountType,
            boolean newAccount,
            boolean hasPinCodeBeforeLogin
    );

    /**
     * Authenticated and linked take identical arguments, including the single sign-on principal;
     * only the method called tells the two outcomes apart.
     */
    void onSingleSignOnAuthenticated(
            int usedAccountType,
            FirebaseSingleSignOnAuthentication principal,
            boolean newAccount,
            boolean hasPinCodeBeforeLogin
    );

    void onSingleSignOnLinked(
            int usedAccountType,
            FirebaseSingleSignOnAuthentication principal,
            boolean newAccount,
            boolean hasPinCodeBeforeLogin
    );

    void showAccountDetails();

    void showEmailValidationError();

    void showLoginForm();

    void showGoogleLogin();

    void showErrorMessage(String message);

    void showConfirmDialog();

    void showErrorCode(int code);

    void showLoading();

    void hideLoading();

    void navigateToMainScreen();

    void requestKeepBiometricKeys();

    void showFirebaseLogin();

    void showEmailError(String message);

    void clearInput();

    void selectAccountType(int type);

    void finishActivity();
}
