/*
 * Contract for a subscription screen: shows period details and progress, and closes the flow with
 * a result code.
 */
package com.server.auditor.ssh.client.contracts;

import com.server.auditor.ssh.client.models.SubscriptionPeriodInfo;

import moxy.MvpView;

public interface SubscriptionView extends MvpView {

    void showSubscriptionPeriod(SubscriptionPeriodInfo subscriptionPeriod);

    void closeFlow(int resultCode);

    void showProgress();
}
