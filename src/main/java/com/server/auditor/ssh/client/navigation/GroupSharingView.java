/*
 * Contract the confirmation screen implements to receive the group and the hosts to move.
 */
package com.server.auditor.ssh.client.navigation;

import com.server.auditor.ssh.client.database.models.GroupDBModel;

import java.util.List;

public interface GroupSharingView {
    void showSharingResult(GroupDBModel sharingGroup, List hostsToMove);
}
