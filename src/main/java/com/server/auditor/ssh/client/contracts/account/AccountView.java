/*
 * Moxy view for the account screen: set it up, then navigate back.
 */
package com.server.auditor.ssh.client.contracts.account;

import moxy.MvpView;

public interface AccountView extends MvpView {

    void initView();

    void navigateBack();

}
