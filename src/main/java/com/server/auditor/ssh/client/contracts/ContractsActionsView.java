/*
 * Moxy view contract for an action screen: warnings, errors, loading, closing and retrying.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

public interface ContractsActionsView extends MvpView {

    void showWarning(String message);

    void showErrorMessage(String message);

    void showLoading();

    void close();

    void onRetry();
}
