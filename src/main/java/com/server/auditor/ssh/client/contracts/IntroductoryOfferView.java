/*
 * Moxy view contract to hide loading, init the view, show an IntroductoryOfferGranted, close the
 * flow with an int result, or show an error code.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

public interface IntroductoryOfferView extends MvpView {

    void hideLoading();

    void initView();

    void showIntroductoryOffer(IntroductoryOfferGranted introductoryOfferGranted);

    void closeFlowWithResult(int result);

    void showErrorCode(Integer errorCode);
}
