package com.server.auditor.ssh.client.contracts;

/**
 * The change of the account's password (navigation/ChangePassword): the current and the new
 * password, the new one's strength and breach check, and how the change went.
 */
public interface ChangePasswordView extends NavigableView {
    void finishWithSuccess();

    void updateInputFieldError(String inputError);

    void updateConfirmButtonState(boolean isEnabled);

    void showProgressDialog();

    void hideProgressDialog();

    void showErrorSnackBar(String message);

    void showBadRequestError();

    void showNetworkError();

    void showThrottlingError(int secondsBeforeRetry);

    void showUnexpectedError();

    void showChangePasswordBlocked();

    void showChangePasswordError();

    void showEmptyTokenError();

    void showKeyboard();
}
