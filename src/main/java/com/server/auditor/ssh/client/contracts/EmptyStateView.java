/*
 * Declares screen actions for showing an empty state, opening a dialog and navigating back.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

public interface EmptyStateView extends MvpView {
    void showEmpty();

    void navigateBack();

    void showDialog();
}
