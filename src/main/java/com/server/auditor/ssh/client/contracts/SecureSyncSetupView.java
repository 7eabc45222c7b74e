/*
 * Moxy view contract with the same three callbacks as SecureSyncNavigationView.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

public interface SecureSyncSetupView extends MvpView {

    void initView();

    void navigateBack();
    
    void navigateToSecureSyncSetupScreen();

}
