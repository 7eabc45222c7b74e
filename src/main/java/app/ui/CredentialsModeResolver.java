/*
 * Reads a credentials-mode string from a group or host model, giving null for a null model. For a
 * Host it reads the mode of the host's group, never the host's own mode.
 */
package app.ui;

import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.models.Host;

import app.di.ServiceLocator;

public final class CredentialsModeResolver {

    private final GroupDBAdapter groupDbAdapter;

    public CredentialsModeResolver() {
        this.groupDbAdapter = ServiceLocator.getInstance().getGroupDbAdapter();
    }

    public final String getGroupCredentialsMode(GroupDBModel group) {
        return group != null ? group.getCredentialsMode() : null;
    }

    public final String getHostCredentialsMode(HostDBModel host) {
        return host != null ? host.getCredentialsMode() : null;
    }

    /**
     * A null host, or a host whose getGroup() returns null, gives null, because the group lookup
     * also maps null to null.
     */
    public final String getCredentialsModeOfHost(Host host) {
        if (host != null) {
            return getGroupCredentialsMode(host.getGroup());
        }
        return null;
    }
}
