/*
 * Moxy view contract declaring setup, back navigation and secure sync setup callbacks.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

public interface SecureSyncNavigationView extends MvpView {

    void initView();

    void navigateBack();
    
    void navigateToSecureSyncSetupScreen();

}
