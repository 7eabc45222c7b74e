/*
 * View built on NavigableView that a presenter uses to toggle submit, network-error, empty, retry
 * and fallback UI and to report error codes, messages or a lost connection.
 */
package com.server.auditor.ssh.client.contracts;

public interface ServerErrorView extends NavigableView {
    void setSubmitEnabled(boolean isEnabled);

    void showNetworkError();

    void hideNetworkError();

    void showEmptyState();

    void hideEmptyState();

    void showRetryButton();

    void hideRetryButton();

    void showFallbackScreen();

    void hideFallbackScreen();

    void showErrorCode(int status);

    void notifyConnectionLost();

    void showErrorMessage(String message);
}
