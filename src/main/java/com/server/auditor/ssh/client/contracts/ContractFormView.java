/*
 * View contract for a form screen, adding title, dialog, message, snackbar, keyboard and dismiss
 * calls to NavigableView.
 */
package com.server.auditor.ssh.client.contracts;

public interface ContractFormView extends NavigableView {
    void showTitle(String title);
    void showDialog(String title, String body, String positiveButtonTitle);
    void showMessage(String message);
    void showSnackbar(String message);
    void hideKeyboard();
    void dismiss();
}
