/*
 * Contract for a two-step setup screen with loading and empty states, next and cancel buttons, a
 * day-based progress value and messages.
 */
package com.server.auditor.ssh.client.contracts;

public interface SetupView extends NavigableView {
    void showFirstStep();
    void showSecondStep();
    void showLoading();
    void hideLoading();

    void showEmptyState();
    void hideEmptyState();

    void showNextButton();
    void hideNextButton();

    void setProgress(int days);

    void showCancelButton();

    void showMessage(String text);

    void setButtonEnabled(boolean enable);
}
