/*
 * Shared helpers for session-starting subclasses. Before connecting, a subclass can copy an
 * identity into a cloned connection and check the host, username and key passphrase; each failed
 * check reports through an SshOptions callback and returns false. It can also rewrite the
 * connection's ssh or telnet config. Other helpers reach the session storage service held by
 * SessionManager to log a final Mosh failure or to share a host-chain logger.
 * notifyConnectionsChanged tells the UI and the home screen widget that the connection list
 * changed.
 */
package com.valmenex.termius.libtermius.wrappers;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import com.valmenex.terminal.sessions.common.base.BaseSession;
import com.valmenex.terminal.transport.common.base.Transport;
import com.valmenex.termius.libtermius.Keygen;
import com.valmenex.termius.libtermius.wrappers.options.SshOptions;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.properties.ConnectionRemoteProperties;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.models.properties.TelnetProperties;
import com.server.auditor.ssh.client.screenwidget.SaListWidgetProvider;

import app.terminal.session.SessionPlaceholder;
import app.ui.ServiceHolder;
import kotlin.text.StringsKt;
import connection.ConnectionType;

public abstract class SessionHelper<T> {

    public static final int $stable = 0;
    private final static String emptyLog = "";

    private final static String moshFinalErrorMessage = "No response from Mosh server";

    public static final Companion Companion = new Companion();

    /**
     * Changes only the clone. A visible identity is attached as a whole. For a hidden one, the
     * clone keeps its own identity, created empty if absent, and takes just the username and, when
     * the key is non-null, the key and multi-key flag. So a hidden identity without a key leaves
     * any key already on the clone in place.
     */
    protected final Connection getClonedConnection(Identity identity, Connection connection) {
        Connection clonedConnection = connection.cloneConnection();
        if (identity.isVisible()) {
            clonedConnection.getOrCreateSshPropertiesIfNotExist().setIdentity(identity);
        } else {
            if (clonedConnection.getOrCreateSshPropertiesIfNotExist().getIdentity() == null) {
                clonedConnection.getOrCreateSshPropertiesIfNotExist().setIdentity(new Identity());
            }

            clonedConnection.getOrCreateSshPropertiesIfNotExist().getIdentity().setUsername(identity.getUsername());
            if (identity.getSshKey() != null) {
                clonedConnection.getOrCreateSshPropertiesIfNotExist().getIdentity().setSshKey(identity.getSshKey());
                clonedConnection.getOrCreateSshPropertiesIfNotExist().getIdentity().setMultiKey(identity.isMultiKey());
            }
        }

        return clonedConnection;
    }

    /**
     * Appends the Mosh failure entry to the exec session's logger and returns all its entries
     * formatted; each call adds another entry. Returns an empty string when the storage service or
     * the session with this id is missing.
     */
    protected final String getMoshCommandErrorLog(int mSessionId) {
        String logs = emptyLog;
        SessionStorageService service = SessionManager.getInstance().mSessionStorageService;
        if (service != null) {
            ExecSession session = service.execSessions.get(mSessionId);
            if (session != null) {
                session.getConnectionLogger().log(1, 3, moshFinalErrorMessage);
                logs = LoggingUtils.FORMATTING.formatEntries(session.getConnectionLogger().getLogs());
            }
        }
        return logs;
    }

    /**
     * Gives the session the logger of the host-chain session it runs through, so both write to one
     * log. If any link in the lookup is null, the session keeps its own logger.
     */
    protected final <T extends Transport> void maybeSetHostChainLogger(Connection connection, BaseSession session) {
        Number hostChainSessionId = connection.getSafeSshProperties().getHostChainSessionId();
        if (hostChainSessionId != null) {
            int id = hostChainSessionId.intValue();

            SessionStorageService sessionStorageService = SessionManager.getInstance().mSessionStorageService;
            if (sessionStorageService != null) {
                SparseArray<HostChainSession> hostChainSessions = sessionStorageService.mHostChainSessions;
                if (hostChainSessions != null) {
                    HostChainSession hostChainSession = hostChainSessions.get(id);
                    if (hostChainSession != null) {
                        session.setConnectionLogger(hostChainSession.getConnectionLogger());
                    }
                }
            }
        }
    }

    /**
     * The placeholder is posted on the main thread, while the widget broadcast is sent from the
     * calling thread.
     */
    public final synchronized void notifyConnectionsChanged() {

        new Handler(Looper.getMainLooper()).post(() -> ServiceHolder.getService().post(new SessionPlaceholder()));

        Context context = TermiusApplication.getAppContext();

        // tell the home screen widget to refresh its connection list
        Intent intent = new Intent(TermiusApplication.getAppContext(), SaListWidgetProvider.class);
        intent.setAction("action_send_connections");
        context.sendBroadcast(intent);
    }

    /**
     * Clears the other type's config so the connection holds only the one for the given type, then
     * either creates fresh properties or updates the existing ones. For example, telnet with port
     * 23 sets the ssh config to null and sets port 23 on the telnet properties. The Mosh settings
     * apply only to ssh, and any other type throws.
     */
    protected final void updateConnectionByType(Connection connection, ConnectionType type, int port, boolean isUseMosh, String moshCommand) {
        // The connection's type follows from the configs set below.
        switch (type) {
            case ssh:
                connection.setConfig(ConnectionType.telnet, (ConnectionRemoteProperties) null);
                if (connection.getSshProperties() == null) {
                    SshProperties sshProperties = new SshProperties();
                    sshProperties.setPort(port);
                    sshProperties.setUseMosh(isUseMosh);
                    sshProperties.setMoshServerCommand(moshCommand);
                    connection.setConfig(ConnectionType.ssh, sshProperties);
                } else {
                    SshProperties sshProperties2 = connection.getSshProperties();
                    if (sshProperties2 != null) {
                        sshProperties2.setPort(port);
                        sshProperties2.setUseMosh(isUseMosh);
                        sshProperties2.setMoshServerCommand(moshCommand);
                    }
                }
                break;
            case telnet:
                connection.setConfig(ConnectionType.ssh, (ConnectionRemoteProperties) null);
                if (connection.getTelnetProperties() == null) {
                    TelnetProperties telnetProperties = new TelnetProperties();
                    telnetProperties.setPort(port);
                    connection.setConfig(ConnectionType.telnet, telnetProperties);
                } else {
                    ConnectionRemoteProperties telnetProperties2 = connection.getTelnetProperties();
                    if (telnetProperties2 != null) {
                        telnetProperties2.setPort(port);
                    }
                }
                break;
            default:
                throw new IllegalArgumentException(
                        "Unexpected connection type: It must be ssh or telnet only, but it is: "
                                + type.name());
        }

    }

    /**
     * Trims the host before checking it, so a null host or one like "   " fails: the invalid URI
     * message goes to onFailed and the result is false.
     */
    protected final boolean validateAddress(Connection connection, SshOptions sshOptions) {
        String host;
        CharSequence charSequence = null;
        host = connection.getHost();
        if (host != null) {
            charSequence = StringsKt.trim(host).toString();
        }
        if (charSequence == null || charSequence.length() == 0) {
            Context applicationContext = TermiusApplication.getAppContext();
            sshOptions.onFailed(applicationContext.getString(R.string.invalid_uri_format));
            return false;
        }
        return true;
    }


    /**
     * Checks in order and stops at the first gap. An empty username prompts for a username.
     * Otherwise, a non-empty private key that is encrypted but has no passphrase prompts for one.
     * A connection with no key, or with an empty private key, passes without a passphrase check.
     */
    protected final boolean validateLibTermiusConnection(Connection connection, SshOptions sshOptions) {
        if (TextUtils.isEmpty(connection.getSafeSshProperties().getUser())) {
            sshOptions.onPromptUsername();
            return false;
        }
        SshKeyDBModel sshKey = connection.getSafeSshProperties().getSshKey();

        if (sshKey != null && !TextUtils.isEmpty(sshKey.getPrivateKey())) {
            String privateKey = connection.getSafeSshProperties().getSshKey().getPrivateKey();
            SshKeyDBModel sshKey2 = connection.getSafeSshProperties().getSshKey();
            CharSequence  passphrase= sshKey2.getPassphrase();
            if (Keygen.checkPrivateKeyEncrypted(privateKey) && (passphrase==null || passphrase.length() == 0)) {
                sshOptions.onPromptPassphrase("Passphrase:");
                return false;
            }
        }

        return true;
    }


    /**
     * Has a private constructor, so the static Companion field is its only instance.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
