/*
 * Declares the view calls for the main screen: showing an action's option, confirmation, success
 * or failure, toggling loading, showing a support link and closing the screen.
 */
package com.server.auditor.ssh.client.contracts.teamtrial;

import com.server.auditor.ssh.client.models.EndOfTeamTrialTargetAction;

import moxy.MvpView;

public interface TeamTrialMainView extends MvpView {

    void showActionConfirmation(EndOfTeamTrialTargetAction action);

    void showActionFailure(EndOfTeamTrialTargetAction action);

    void showActionOption(EndOfTeamTrialTargetAction action);

    void showActionSuccess(EndOfTeamTrialTargetAction action);

    void closeScreen();

    void hideLoading();

    void showLoading();

    void showSupportLink();
}
