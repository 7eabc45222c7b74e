package com.server.auditor.ssh.client.interactors;

import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.vaults.conflicts.ConflictsArgData;

/**
 * Tells which conflicts screen a move between vaults needs: the port-forwarding one when any of
 * the conflicting entities is a port-forwarding rule, the ordinary one otherwise.
 */
public final class ConflictsResolver {

    public boolean hasConflicts(ConflictsArgData[] conflicts) {
        for (ConflictsArgData conflict : conflicts) {
            if (conflict.getEntityType() == RuleDBModel.class) {
                return true;
            }
        }
        return false;
    }
}
