/*
 * View commands for a groups list: loading on and off, empty state, and groups.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

public interface GroupsView extends MvpView {
    void showGroupsLoading();

    void hideGroupsLoading();

    void showGroupsEmpty();

    void showGroups();
}
