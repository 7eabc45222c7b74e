/*
 * Extends LoadingView with calls for progress, success, a confirm dialog, empty or shown content,
 * keyboard hiding, messages, step index, title and button enabling.
 */
package com.server.auditor.ssh.client.contracts;

public interface ProgressStatusView extends LoadingView {

    void showProgress();

    void hideProgress();

    void showSuccessMessage();

    void close();

    void showEmptyState();

    void showContent();

    void hideContent();

    void showConfirmDialog();

    void hideKeyboard();

    void showMessage(String message);

    void setStepIndex(int stepIndex);

    void setTitle(String title);

    void setButtonEnabled(boolean enabled);

}
