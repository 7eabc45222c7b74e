package com.server.auditor.ssh.client.contracts;

import com.server.auditor.ssh.client.models.SubscriptionPeriodInfo;

import moxy.MvpView;

/**
 * The free AI promotion's screen, as FreeOpenAiPromotionPresenter drives it (in no file; written
 * from the presenter's calls).
 */
public interface FreeOpenAiPromotionView extends MvpView {

    void initView();

    /** Ends the screen, handing the result code to whatever opened it. */
    void finishWithResult(int resultCode);

    /** The trial was activated for the given period. */
    void showTrialActivated(SubscriptionPeriodInfo period);

    void showActivationFailed();

    void showErrorScreen();
}
