/*
 * Moxy view contract for a flow that initialises, navigates between two screens and finishes.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

public interface SecureVaultFlowView extends MvpView {
    void initView();
    void navigateToSecureVaultScreen();
    void navigateToSecureSyncSetupScreen();
    void finishFlow();
}
