/*
 * Declares the calls a presenter can make on a password form view beyond those inherited from
 * LoadingView. These cover navigation and finishing, title, hint and message text, and several
 * error displays, including a password mismatch that takes two messages. They also cover a retry
 * countdown in seconds, a progress dialog, hiding the keyboard, and setters that enable or disable
 * single controls or the whole form.
 */
package com.server.auditor.ssh.client.contracts;

public interface PasswordFormView extends LoadingView {
    void navigateBack();
    void finish();
    void showTitle(String title);
    void clearInput();
    void updateContinueButtonState(boolean isEnabled);
    void showInputError(String errorMessage);
    void showMessage(String message);
    void showErrorSnackBar(String message);
    void showSuccess();
    void showUnexpectedError();
    void showNetworkError();
    void showThrottlingError(int secondsLeft);
    void showHint(String hint);
    void showChangePasswordBlocked();
    void showChangePasswordError();
    void showPasswordMismatch(String errorMessage, String additionalErrorMessage);
    void showEmailError(String errorMessage);
    void showCountdown(int secondsLeft);
    void showProgressDialog();
    void hideProgressDialog();
    void setPasswordVisible(boolean visible);
    void setCheckboxChecked(boolean checked);
    void setInputEnabled(boolean enabled);
    void setButtonEnabled(boolean enabled);
    void setSubmitEnabled(boolean enabled);
    void setConfirmEnabled(boolean enabled);
    void setFormEnabled(boolean enabled);
    void hideKeyboard();

}
