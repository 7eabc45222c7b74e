package com.server.auditor.ssh.client.contracts.team;

import com.server.auditor.ssh.client.models.PresenceItem;
import java.util.List;

import moxy.MvpView;

/** The team presence screen (TeamPresencePresenter's commands): the team's members and who is online, and what the owner or a member may do. */
public interface TeamPresenceView extends MvpView {
    void initView();

    void setSyncDisabledStateVisible(boolean visible);

    void setPresenceListVisible(boolean visible);

    void showLoading();

    void showTeamOwnerActions(String username);

    void showTeamMemberActions(boolean syncDisabled);

    void showTeamMembers(List<PresenceItem> items);
}
