/*
 * Contract for a trial offer screen: progress, offer, success and closing.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

public interface TrialOfferView extends MvpView{
    void initView();

    void showProgress();

    void showTrialOffer();

    void closeFlow();

    void showSuccess();

}
