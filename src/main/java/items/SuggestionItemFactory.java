package items;

import android.net.nsd.NsdServiceInfo;
import android.text.TextUtils;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.properties.ConnectionRemoteProperties;
import com.server.auditor.ssh.client.models.properties.SshProperties;

import app.connections.icons.GrayscaleDrawableLoader;
import connection.ConnectionType;

/**
 * Makes the suggestion rows: connections (with the command line that reaches them), action items,
 * hosts found on the local network, and section headers.
 */
public final class SuggestionItemFactory {

    private SuggestionItemFactory() {
    }

    /** An action row: its title, icon, section and the action it stands for. */
    public static SuggestionItem create(String title, int iconRes, int sectionTitleRes, String action) {
        return new SuggestionItem(title, null, null, null, new GrayscaleDrawableLoader(iconRes),
                sectionTitleRes, 0, action, false);
    }

    /** A host found on the local network: an SSH connection to its address and port. */
    public static SuggestionItem fromService(NsdServiceInfo serviceInfo, int sectionTitleRes) {
        String address = serviceInfo.getHost() != null ? serviceInfo.getHost().getHostAddress() : serviceInfo.getServiceName();
        ActiveConnection connection = new ActiveConnection(address);
        connection.setAlias(serviceInfo.getServiceName());
        SshProperties properties = new SshProperties();
        properties.setPort(serviceInfo.getPort());
        connection.setConfig(ConnectionType.ssh, properties);
        return fromConnection(connection, sectionTitleRes);
    }

    /** A connection row: titled by its alias (or host), described and filled in by its address. */
    public static SuggestionItem fromConnection(Connection connection, int sectionTitleRes) {
        String commandLine = commandLine(connection);
        String title = TextUtils.isEmpty(connection.getAlias()) ? connection.getHost() : connection.getAlias();
        return new SuggestionItem(title, commandLine, commandLine, connection,
                new GrayscaleDrawableLoader(R.drawable.ic_hosts_new_local), sectionTitleRes, 0, null, false);
    }

    public static SuggestionItem header(int titleRes) {
        return new SuggestionItem(null, null, null, null, null, titleRes, titleRes, null, false);
    }

    /** "ssh user@host -p port" (or "telnet ..."), the line quick connect reads back. */
    static String commandLine(Connection connection) {
        boolean telnet = connection.getType() == ConnectionType.telnet;
        ConnectionRemoteProperties properties = telnet ? connection.getTelnetProperties() : connection.getSshProperties();
        StringBuilder line = new StringBuilder(telnet ? "telnet " : "ssh ");
        if (properties != null && properties.getIdentity() != null && !TextUtils.isEmpty(properties.getIdentity().getUsername())) {
            line.append(properties.getIdentity().getUsername()).append('@');
        }
        line.append(connection.getHost());
        if (properties != null && properties.getPort() != null) {
            line.append(" -p ").append(properties.getPort());
        }
        return line.toString();
    }
}
