/*
 * Declares view callbacks for showing and hiding loading, showing a message, and reacting to save,
 * cancel and retry.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

public interface LoadingStateView extends MvpView {
    void showLoading();

    void showMessage(String message);

    void hideLoading();

    void onSaved();

    void onCancel();

    void onRetry();
}
