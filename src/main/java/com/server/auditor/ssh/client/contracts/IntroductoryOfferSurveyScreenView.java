package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

/**
 * The introductory offer's survey screen: three progress bars over the survey's steps, the
 * eligibility check's progress dialog and where the flow goes after it.
 */
public interface IntroductoryOfferSurveyScreenView extends MvpView {
    void initView();

    void showProgressDialog();

    void hideProgressDialog();

    void setAppUsageSurveyProgressBarMaxValue(int progress);

    void updateAppUsageSurveyProgressBar(int progress);

    void setManageDevicesSurveyProgressBarMaxValue(int progress);

    void updateManageDevicesSurveyProgressBar(int progress);

    void setNeededToolsSurveyProgressBarMaxValue(int progress);

    void updateNeededToolsSurveyProgressBar(int progress);

    void navigateToNetworkErrorScreen();

    void navigateToErrorScreen();

    void navigateToCongratulationsScreen(IntroductoryOfferGranted introductoryOfferGranted);

    void navigateToFreeForStudentsScreen();

    void navigateBack();

    void closeFlow();
}
