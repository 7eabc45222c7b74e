/*
 * Confirmation screen contract: shows or hides progress, shows error text, closes.
 */
package com.server.auditor.ssh.client.contracts;

public interface ConfirmationView extends NavigableView {

    void closeScreen();

    void showProgress();

    void hideProgress();

    void showErrorMessage(String message);

}
