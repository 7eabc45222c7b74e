/*
 * View calls to set up the view, open the plan choice screen or open the support site.
 */
package com.server.auditor.ssh.client.contracts.teamtrial;

import moxy.MvpView;

public interface TeamTrialPlanView extends MvpView {

    void initView();

    void navigateToChoosePlanScreen();

    void openSupportSitePage();
}
