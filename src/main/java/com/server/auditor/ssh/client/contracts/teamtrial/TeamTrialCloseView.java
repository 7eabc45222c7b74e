/*
 * Declares the two view calls this flow uses: closing the flow and showing a chosen target action.
 */
package com.server.auditor.ssh.client.contracts.teamtrial;

import com.server.auditor.ssh.client.models.EndOfTeamTrialTargetAction;

import moxy.MvpView;

public interface TeamTrialCloseView extends MvpView {

    void closeFlow();

    void showTargetAction(EndOfTeamTrialTargetAction targetAction);

}
