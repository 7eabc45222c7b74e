/*
 * Screen commands a logout presenter issues: logout, setup, back, and sign-in chooser navigation.
 */
package com.server.auditor.ssh.client.contracts.account;

import moxy.MvpView;

public interface LogoutFlowView extends MvpView {

    void makeLogout();

    void initView();

    void navigateBack();

    void navigateToSignInChooserScreen();

}
