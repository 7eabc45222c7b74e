/*
 * Declares what a presenter can ask a post-purchase screen to do: acknowledge a subscription,
 * finish its progress view, and navigate to a thanks or error screen.
 */
package com.server.auditor.ssh.client.contracts.account;

import com.server.auditor.ssh.client.billing.AcknowledgeSubscriptionInfo;

import moxy.MvpView;

public interface SubscriptionThanksView extends MvpView {
    void navigateToThanksForPurchaseScreen();

    void initView();

    void acknowledgeSubscription(AcknowledgeSubscriptionInfo info);

    void navigateToErrorScreen();

    void completeProgressView();
}
