/*
 * Builds a host's display label: the alias when it is non-empty, otherwise user@host when the SSH
 * properties name a user, otherwise the bare host. getAlias() must not return null.
 */
package host.picker;

import com.server.auditor.ssh.client.models.Host;

public class HostLabelFormatter {
        public String formatLabel(Host h) {
                if (!h.getAlias().isEmpty()) return h.getAlias();

                if (h.getSafeSshProperties().getUser() != null) {
                        return h.getSafeSshProperties().getUser() + "@" + h.getHost();
                }

                return h.getHost();
        }
}
