/*
 * Declares the commands a presenter sends to the colleague-invitation screen.
 * TeamPresenceInviteColleaguesViewState implements each one by queuing it and forwarding it to
 * attached views.
 */
package com.server.auditor.ssh.client.contracts.team;

import com.server.auditor.ssh.client.models.teams.TeamMemberInvitation;
import com.server.auditor.ssh.client.widget.ProgressButton;

import moxy.MvpView;

/** The screen inviting colleagues to the team by email and role (TeamPresenceInviteColleaguesPresenter's commands). */
public interface TeamPresenceInviteColleaguesView extends MvpView {
    void showInitialState();

    /**
     * The view state queues every call of this method, so a recreated view receives each added
     * invitation again, in order.
     */
    void addInvitationItem(TeamMemberInvitation invitation);

    void setSubmitEnabled(boolean enabled);

    void updateInviteCount();

    void setButtonState(ProgressButton.ProgressButtonState state);

    void setEditEnabled(boolean enabled);

    void setAddEnabled(boolean enabled);

    void setBackEnabled(boolean enabled);

    void showFailure();

    void showError();

    void showInvitesSent(int count);

    void showNoInvitesSent();
}
