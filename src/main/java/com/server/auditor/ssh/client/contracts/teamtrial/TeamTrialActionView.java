/*
 * Declares the view calls for showing loading, a confirmation, a result, an error message or a
 * retry option for an end-of-trial target action.
 */
package com.server.auditor.ssh.client.contracts.teamtrial;

import com.server.auditor.ssh.client.models.EndOfTeamTrialTargetAction;

import moxy.MvpView;

public interface TeamTrialActionView extends MvpView {

    void showLoading();

    void showConfirmAction(EndOfTeamTrialTargetAction action);

    void showActionResult(EndOfTeamTrialTargetAction action);

    void showErrorMessage(String errorMessage);

    void showRetryAction(EndOfTeamTrialTargetAction action);

}
