/*
 * Declares the commands a Moxy presenter can send to an account form screen. They cover back and
 * forward navigation, progress, refresh and keyboard control, and titles, hints, passwords,
 * warnings and messages given as text. Errors and messages can also be given as resource ids. The
 * rest set enabled states for the form, the save button and login, and choose which account fields
 * to show.
 */
package com.server.auditor.ssh.client.contracts.account;

import moxy.MvpView;

public interface AccountFormView extends MvpView {

    void navigateBack();

    void showEmptyState();

    void showProgress();

    void hideProgress();

    void navigateToNext();

    void showTitle(String title);

    void showConfirmation();

    void showPasswordNotBreached();

    void showHint(String hint);

    void hideError();

    void clearFields();

    void setRefreshing(boolean isRefreshing);

    void showNetworkError();

    void showDialog();

    void setSaveButtonEnabled(boolean isEnabled);

    void setEnabled(boolean isEnabled);

    void setProgressVisible(boolean visible);

    void setLoginEnabled(boolean isEnabled);

    void showErrorRes(int errorResId);

    void showMessageRes(int errorResId);

    void showMessage(String error);

    void showWarning(String warning);

    void showErrorDialog(Integer id);

    void showPassword(String psw);

    void showAccountFields(int fields, boolean inverseLoginState,
                           boolean skipTouchId);

    void initView();

    void finishScreen();

    void hideKeyboard();

    void showSuccess();

}
