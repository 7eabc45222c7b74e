/*
 * Walks a group and each of its ancestors through the group adapter to work out which connection
 * types that chain configures. A group with an SSH config id sets the SSH flag, and one with a
 * Telnet config id sets the Telnet flag. The walk returns both_ssh_telnet as soon as both flags
 * are set. Otherwise it climbs until there is no parent or a lookup returns null. A null id or a
 * missing group yields none.
 */
package app.hosts.config;

import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract;
import com.server.auditor.ssh.client.database.models.GroupDBModel;

import app.di.ServiceLocator;
import connection.ConnectionType;

public abstract class GroupTypeResolver {

    public static ConnectionType resolveGroupType(Long groupId) {
        Boolean isSshType = false;
        Boolean isTelnetType = false;
        Long parentId = groupId;

        DbAdapterAbstract groupAdapter = ServiceLocator.getInstance().getGroupDbAdapter();

        while (parentId != null) {
            GroupDBModel model = parentId != null ? (GroupDBModel) groupAdapter.getItemByLocalId(parentId) : null;
            if (model != null) {
                if (model.getSshConfigId() != null) {
                    isSshType = true;
                }

                if (model.getTelnetConfigId() != null) {
                    isTelnetType = true;
                }

                if (isSshType && isTelnetType) {
                    return ConnectionType.both_ssh_telnet;
                }
            }
            parentId = model != null ? model.getParentGroupId() : null;
        }

        if (isSshType) {
            return ConnectionType.ssh;
        } else if (isTelnetType) {
            return ConnectionType.telnet;
        } else {
            return ConnectionType.none;
        }
    }

}
