/*
 * Moxy view contract for a screen that shows or hides a survey and sets the enabled, checked,
 * visible, expanded and refreshing states of its controls.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

public interface ManageDevicesSurveyView extends MvpView {
    void setSwitchEnabled(boolean checked);

    void showSurvey();

    void initViews();

    void hideSurvey();

    void setButtonEnabled(boolean b);

    void setChecked(boolean checked);

    void setVisible(boolean visible);

    void setExpanded(boolean b);

    void setRefreshing(boolean b);

    void setEnabledState(boolean b);

    void showManageDevices(IntroductoryOfferSurvey.ManageDevices manageDevices);
}
