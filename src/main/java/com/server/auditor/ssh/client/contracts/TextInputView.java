/*
 * Adds retry, progress, error and input-enable commands to EmptyStateView.
 */
package com.server.auditor.ssh.client.contracts;

public interface TextInputView extends EmptyStateView {
    void showRetry();

    void showProgress();

    void hideProgress();

    void showError(String errorMessage);

    void setInputEnabled(boolean enabled);
}
