/*
 * View contract: set up the view, navigate back, and show a confirmation dialog.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

public interface PromptView extends MvpView {
    void initView();

    void navigateBack();

    void showConfirmDialog();
}
