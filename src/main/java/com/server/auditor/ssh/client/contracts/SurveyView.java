/*
 * Survey-stage view contract: set up, toggle continue, select and report an app usage type, and
 * advance to the next stage.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

public interface SurveyView extends MvpView {
    void initView();

    void updateContinueButtonState(boolean enabled);

    void selectAppUsageType(IntroductoryOfferSurvey.AppUsageType usageType);

    void sendSelectedAppUsageTypeInfo(IntroductoryOfferSurvey.AppUsageType usageType);

    void navigateToNextSurveyStage();
}
