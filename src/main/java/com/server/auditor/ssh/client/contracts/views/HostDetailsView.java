/*
 * Declares the calls a Moxy presenter makes on a host-details view: progress, empty state,
 * resource-id colour, title and snackbar, a count, a Host, selection, dialog and position.
 */
package com.server.auditor.ssh.client.contracts.views;

import com.server.auditor.ssh.client.models.Host;

import moxy.MvpView;

public interface HostDetailsView extends MvpView {
    void setProgressVisible(boolean visible);

    void showEmptyState();

    void showColorRes(int colorRes);

    void showTitleRes(int titleRes);

    void showSnackbarRes(int messageRes);

    void showCount(int count);

    void showHostDetails(Host model);

    void clearSelection();

    void hideDialog();

    void showPosition(int position);
}
