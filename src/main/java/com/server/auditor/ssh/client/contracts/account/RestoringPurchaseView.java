package com.server.auditor.ssh.client.contracts.account;

import moxy.MvpView;

/**
 * Subscription screen contract; each method needs a matching command in RestoringPurchaseViewState.
 */
public interface RestoringPurchaseView extends MvpView {

    void navigateToThanksForPurchaseScreen();

    void initView();

    void restoreSubscription();

    void navigateToErrorScreen();

    void completeProgressView();
}
