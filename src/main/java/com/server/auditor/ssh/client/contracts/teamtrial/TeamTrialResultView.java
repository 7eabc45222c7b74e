/*
 * View calls for the result step: set up the view, finish the progress display, and move to an
 * error screen or a success screen for a target action.
 */
package com.server.auditor.ssh.client.contracts.teamtrial;

import com.server.auditor.ssh.client.models.EndOfTeamTrialTargetAction;

import moxy.MvpView;

public interface TeamTrialResultView extends MvpView {

    void completeProgressView();

    void navigateToErrorScreen();

    void navigateToSuccessScreen(EndOfTeamTrialTargetAction targetAction);

    void initView();
}
