/*
 * Resolves a host's telnet settings from its group chain. resolveTelnetProperties walks from a
 * group up through its parents, merging each group's telnet config into one TelnetProperties.
 * applyGroupDefaults resolves the host's group that way and merges the result into the host's own
 * telnet properties. If the host has none, it stores the group result as the host's telnet config,
 * and either way fills in port 23 when no port is set.
 */
package app.hosts.config;

import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.config.TelnetRemoteConfigDBModel;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.properties.TelnetProperties;

import app.di.ServiceLocator;
import connection.ConnectionType;

/**
 * Telnet counterpart of {@link HostConfigResolver}: patches a host's telnet settings with the
 * telnet settings of its groups.
 */
public abstract class PropertiesRepository {

    /**
     * Telnet properties from the group up to the root; the nearest group wins.
     */
    public static TelnetProperties resolveTelnetProperties(Long groupId) {
        DbAdapterAbstract groupAdapter = ServiceLocator.getInstance().getGroupDbAdapter();
        DbAdapterAbstract telnetConfigAdapter = ServiceLocator.getInstance().getTelnetConfigDbAdapter();
        TelnetProperties properties = new TelnetProperties();
        Long parentId = groupId;
        while (parentId != null) {
            GroupDBModel model = (GroupDBModel) groupAdapter.getItemByLocalId(parentId);
            if (model != null && model.getTelnetConfigId() != null) {
                TelnetRemoteConfigDBModel config =
                        (TelnetRemoteConfigDBModel) telnetConfigAdapter.getItemByLocalId(model.getTelnetConfigId());
                if (config != null) {
                    // Only the color scheme, charset and port go through patchConfig; the two
                    // nulls leave those slots out, and the font size is handled separately just
                    // below.
                    properties.patchConfig(new TelnetProperties(null, config.getColorScheme(),
                            config.getCharset(), config.getPort(), null));
                    // The font size is set only while still null, so a nearer group's size is kept
                    // over those of its ancestors.
                    if (properties.getFontSize() == null) {
                        properties.setFontSize(config.getFontSize());
                    }
                }
            }
            // A group with no telnet config still passes on to its parent, but a group id with no
            // stored row ends the walk.
            parentId = model != null ? model.getParentGroupId() : null;
        }
        return properties;
    }

    // Patch host with group telnet properties if value is not set on the host
    public static Host applyGroupDefaults(Host host) {
        TelnetProperties groupProperties = host.getGroup() != null
                ? resolveTelnetProperties(host.getGroup().getIdInDatabase())
                : new TelnetProperties();
        TelnetProperties current = host.getTelnetProperties();
        if (current != null) {
            current.patchConfig(groupProperties);
            // Both null and 0 count as no port, so the telnet default of 23 is used.
            if (current.getPort() == null || current.getPort() == 0) {
                current.setPort(23);
            }
        } else {
            if (groupProperties.getPort() == null || groupProperties.getPort() == 0) {
                groupProperties.setPort(23);
            }
            // With no host telnet properties, the group-derived set itself becomes the host's
            // telnet config.
            host.setConfig(ConnectionType.telnet, groupProperties);
        }
        return host;
    }
}
