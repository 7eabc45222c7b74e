/*
 * Converts between lists of connection ids and a single space-separated string, and turns such a
 * string back into loaded connections. The joiners append each id followed by a space, and the
 * parsers split on single spaces, relying on String.split dropping the trailing empty piece.
 * resolveConnections loads each id from the host repository reached through the service locator
 * and fills in a default SSH port.
 */
package app.ui;

import android.text.TextUtils;

import app.di.ServiceLocator;
import com.valmenex.termius.libtermius.wrappers.TerminalConnectionManager;
import com.server.auditor.ssh.client.models.BaseConnection;
import com.server.auditor.ssh.client.models.Host;
import sync3.HostLoader;

import java.util.ArrayList;

public abstract class ConnectionIdsHelper {
    public static String joinHostIds(ArrayList<Host> aliasHosts) {
        // Null or empty input gives "", otherwise every id gets a trailing space, e.g. hosts with
        // ids 3 and 7 give "3 7 ".
        String result = "";
        if (aliasHosts != null && !aliasHosts.isEmpty()) {
            for (Host host : aliasHosts) {
                result = result.concat(String.valueOf(host.getId())).concat(" ");
            }
        }
        return result;
    }

    public static String joinConnectionIds(java.util.List<Long> connectionIds) {
        String result = "";
        if (connectionIds != null && !connectionIds.isEmpty()) {
            for (Long connectionId : connectionIds) {
                result = result.concat(String.valueOf(connectionId)).concat(" ");
            }
        }
        return result;
    }

    public static ArrayList<BaseConnection> resolveConnections(String connectionsString) {
        // Unlike parseIdList, empty input here yields null rather than an empty list.
        if (TextUtils.isEmpty(connectionsString)) {
            return null;
        }
        final HostLoader hostLoader = ServiceLocator.getInstance().getHostDBRepository();
        String[] connectionStrings = connectionsString.split(" ");

        ArrayList<BaseConnection> connections = new ArrayList<>();
        for (String connectionId : connectionStrings) {
            // A non-numeric piece throws NumberFormatException; ids whose host does not load are
            // skipped, so the result can be shorter than the input.
            BaseConnection host = hostLoader.loadHost(Long.parseLong(connectionId));
            if (host != null) {
                TerminalConnectionManager.mergeGroupConfig(host);
                // Runs after the group merge, so it sees the merged port; a null or 0 port becomes
                // 22, and hosts without SSH properties are left as loaded.
                if (host.getSshProperties() != null && (host.getSshProperties().getPort() == null
                        || host.getSshProperties().getPort() == 0)) {
                    host.getSshProperties().setPort(22);
                }
                connections.add(host);
            }
        }
        return connections;
    }

    public static ArrayList<Long> parseIdList(String string) {
        if (string == null || string.length() == 0) {
            return new ArrayList<>();
        }

        // "3 7 " splits into ["3", "7"]; a doubled space would yield an empty piece and
        // Long.valueOf would throw.
        String[] stringsIds = string.split(" ");
        ArrayList<Long> result = new ArrayList<>();
        for (String stringId : stringsIds) {
            result.add(Long.valueOf(stringId));
        }
        return result;
    }
}
