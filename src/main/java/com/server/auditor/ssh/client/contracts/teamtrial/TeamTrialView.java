/*
 * Presenter-facing contract for the team-trial success screen, driven through its view state.
 */
package com.server.auditor.ssh.client.contracts.teamtrial;

import java.util.Calendar;

import moxy.MvpView;

public interface TeamTrialView extends MvpView {
    void playConfettiAnimation();

    void navigateToInviteColleaguesScreen();

    void initView(Calendar date, int days);
}
