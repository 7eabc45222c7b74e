package com.server.auditor.ssh.client.contracts.account;

import moxy.MvpView;

/**
 * Account flow screen; its calls go through AccountFlowViewState2.
 */
public interface AccountFlowView2 extends MvpView {

    void navigateToCreateAccountScreen(boolean isCreate);

    void initView();

    void closeFlow();

}
