/*
 * Moxy view contract for a team members list: the presenter sets the count, shows members or an
 * empty state, shows or adds invitations along with a query string, and toggles the progress
 * indicator, the list, search, and the invite and remove controls.
 */
package com.server.auditor.ssh.client.contracts;

import com.server.auditor.ssh.client.models.teams.TeamMemberInvitation;
import com.server.auditor.ssh.client.widget.ProgressButton;

import java.util.List;

import moxy.MvpView;

public interface TeamMembersView extends MvpView {
    void setCount(int count);

    void setButtonState(ProgressButton.ProgressButtonState progressState);

    void showMembers(List members, int count);

    void showEmpty();

    void hideEmpty();

    void setRemoveEnabled(boolean isEnabled);

    void setInviteEnabled(boolean isEnabled);

    void initView();

    void hideInvitation();

    void showInvitations(int count, List<TeamMemberInvitation> invitations, String query);

    void addInvitation(TeamMemberInvitation invitation);

    void setProgressVisible(boolean mainScreenCacheNeeded);

    void setListVisible(boolean isAdmin);

    void setSearchEnabled(boolean enabled);
}
