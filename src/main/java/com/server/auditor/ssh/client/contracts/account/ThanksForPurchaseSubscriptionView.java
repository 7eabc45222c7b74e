package com.server.auditor.ssh.client.contracts.account;

import moxy.MvpView;

/**
 * Account flow screen; its calls go through ThanksForPurchaseSubscriptionViewState.
 */
public interface ThanksForPurchaseSubscriptionView extends MvpView {

    void navigateToCreateAccountScreen(boolean isCreate);

    void initView();

    void closeFlow();

}
