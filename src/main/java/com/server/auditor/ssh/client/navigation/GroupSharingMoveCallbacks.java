package com.server.auditor.ssh.client.navigation;

import com.server.auditor.ssh.client.database.models.GroupDBModel;

import java.util.List;

/**
 * Asks to move the given hosts into the sharing group; allGroups is passed along for the
 * receiver's use.
 */
public interface GroupSharingMoveCallbacks {
    void onHostsMoveRequested(
            GroupDBModel sharingGroup,
            List hostsToMove,
            List allGroups
    );
}
