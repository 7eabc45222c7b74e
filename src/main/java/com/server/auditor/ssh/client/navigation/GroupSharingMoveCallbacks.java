package com.server.auditor.ssh.client.navigation;

import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.Host;

import java.util.List;

/**
 * Asks to move the given hosts into the sharing group: the hosts whose chains need them, and the
 * hosts to move.
 */
public interface GroupSharingMoveCallbacks {
    void onHostsMoveRequested(
            GroupDBModel sharingGroup,
            List<? extends Host> hostsWithChains,
            List<? extends Host> hostsToMove
    );
}
