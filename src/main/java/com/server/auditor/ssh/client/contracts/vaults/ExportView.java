/*
 * Contract a presenter uses to drive an export screen: errors, warnings, setup and closing.
 */
package com.server.auditor.ssh.client.contracts.vaults;

import moxy.MvpView;

public interface ExportView extends MvpView {
    void showError(String error);

    void initView();

    void close();

    void showWarning(String warning);
}
