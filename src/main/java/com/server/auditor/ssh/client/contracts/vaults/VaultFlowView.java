/*
 * Contract for a vault flow screen that can close with a vault id.
 */
package com.server.auditor.ssh.client.contracts.vaults;

import moxy.MvpView;

public interface VaultFlowView extends MvpView {
    void initView();

    void closeFlow(Long vaultId);

    void showSuccessUi();
}
