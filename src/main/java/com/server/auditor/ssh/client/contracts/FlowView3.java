/*
 * Moxy view contract for a multi-screen flow: initialisation, back and close, navigation to error,
 * student, congratulations and network-error screens, a progress dialog, and three survey progress
 * bars, each with a maximum and a current progress value.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

public interface FlowView3 extends MvpView {

    void navigateToErrorScreen();

    void navigateBack();

    void closeFlow();

    void initView();

    void showProgressDialog();

    void hideProgressDialog();

    void setManageDevicesSurveyProgressBarMaxValue(int maxValue);

    void updateManageDevicesSurveyProgressBar(int progress);

    void setNeededToolsSurveyProgressBarMaxValue(int maxValue);

    void updateNeededToolsSurveyProgressBar(int progress);

    void setAppUsageSurveyProgressBarMaxValue(int maxValue);

    void updateAppUsageSurveyProgressBar(int progress);

    void navigateToFreeForStudentsScreen();

    void navigateToCongratulationsScreen(IntroductoryOfferGranted granted);

    void navigateToNetworkErrorScreen();
}
