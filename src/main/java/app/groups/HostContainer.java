/*
 * Wraps a Host as a list item with view type 0, a type GroupSelectorFragment.onItemClick ignores.
 * Equality, hashing and toString delegate to the host, and the constructor rejects a null host.
 */
package app.groups;

import com.server.auditor.ssh.client.models.Host;

import kotlin.jvm.internal.Intrinsics;

public final class HostContainer extends ListItem {
    private final Host host;

    public HostContainer(Host host) {
        super(0, null);
        Intrinsics.checkNotNullParameter(host, "host");
        this.host = host;
    }

    public final Host getHost() {
        return this.host;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HostContainer)) {
            return false;
        }
        HostContainer that = (HostContainer) other;
        if (!Intrinsics.areEqual(this.host, that.host)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return this.host.hashCode();
    }

    public String toString() {
        return "HostContainer(host=" + this.host + ")";
    }
}
