/*
 * Commands a presenter sends the account flow screen: setup, back navigation, progress dialog,
 * logged-out finish, biometric-keys request.
 */
package com.server.auditor.ssh.client.contracts.account;

import moxy.MvpView;

public interface AccountFlowView extends MvpView {

    void initView();
    void navigateBack();
    void showProgressDialog();
    void hideProgressDialog();
    void finishFlowWithLoggedOutResult();
    void navigateToRequestKeepBiometricKeysScreen();

}
