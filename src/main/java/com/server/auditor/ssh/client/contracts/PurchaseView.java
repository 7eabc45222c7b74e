/*
 * Contract for a purchase screen: progress, next and cancel buttons each set by enabled flag and
 * ProgressButton state, then success, error text or numeric code, or an introductory-offer notice.
 */
package com.server.auditor.ssh.client.contracts;

import com.server.auditor.ssh.client.widget.ProgressButton;

import moxy.MvpView;

public interface PurchaseView extends MvpView{

    void initView();

    void showProgress();

    void hideProgress();

    void setNextButtonEnabled(boolean enabled);

    void setNextButtonState(ProgressButton.ProgressButtonState progressButtonState);

    void setCancelButtonEnabled(boolean enabled);

    void setCancelButtonState(ProgressButton.ProgressButtonState progressButtonState);

    void closeScreen();

    void showSuccess();

    void showErrorMessage(String message);

    void showErrorCode(int resultCode);

    void showIntroductoryOfferGranted(IntroductoryOfferGranted offerGranted);
}
