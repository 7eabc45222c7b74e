/*
 * Creates, connects and tracks SFTP file-system sessions for saved connections. createSftpSession
 * checks the address, may stop to offer a host chain, then builds SshOptions with keep-alive and
 * proxy settings. It creates a FileSystemSession through FileSystemSessionCreator and hands it to
 * connectSFTPSession, which installs the state listener and connects. Callbacks on the SshOptions
 * listener (chain connected, identity chosen, passphrase entered, retry) call createSftpSession
 * again with the same or a cloned connection. The disconnect, remove and query methods share the
 * SFTP session map held by SessionManager's storage service, keyed by int id, and return early
 * when that service is null.
 */
package com.valmenex.termius.libtermius.wrappers;

import chain.resolver.ChainResolver;

import com.valmenex.termius.libtermius.ProxyOptions;
import com.valmenex.termius.libtermius.wrappers.options.SshOptions;
import com.valmenex.termius.libtermius.wrappers.sftp.FileSystemSession;
import com.valmenex.termius.libtermius.wrappers.sftp.FileSystemSessionCreator;
import com.valmenex.termius.libtermius.wrappers.sftp.SftpTransportCreator;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.app.TermiusStorage;
import com.server.auditor.ssh.client.database.adapters.ChainHostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.LocalConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.ProxyDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.credentialssharing.SharedSshConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.credentialssharing.SharedTelnetConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.proxy.Proxy;
import com.server.auditor.ssh.client.ssh.creators.transport.ssh.base.SshTransportCreator;

import app.analytics.Analytics;
import app.di.ServiceLocator;
import app.di.ServiceLocator2;
import app.notifications.NotificationIds;
import app.sessions.factory.SessionFactory;
import app.terminal.input.SessionListener;
import app.terminal.session.SessionRequest;
import app.ui.ServiceHolder;

import kotlin.text.StringsKt;

import logging.ErrorLogger;

import proxy.ProxyType;

import sessions.SessionType;

import sync3.HostLoader;

import sessionstate.SessionStateChangedListener;

import terminalconfig.SessionSettings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import timber.log.Timber;

import connection.ConnectionType;

/**
 * Gets a FileSystemSession from SessionHelper's generic base and registers itself as the resolver
 * callback for the chain lookup it builds.
 */
public final class SftpSessionHelper extends SessionHelper<FileSystemSession> implements ChainResolver.ResolverCallback {

    public static final Companion Companion = new Companion();
    public static final int $stable = 8;
    /**
     * Looks up the host chain of a saved host during createSftpSession, when premium features are
     * available.
     */
    private final ChainResolver chainsInteractor;
    private static final String localHostAddress = "127.0.0.1";

    public static final class Companion {
        private Companion() {
        }
    }

    public SftpSessionHelper() {
        // Each adapter comes from the shared ServiceLocator and is passed straight into
        // HostLoader, in the order its constructor takes them.
        HostsDBAdapter mHostsDBAdapter = ServiceLocator.getInstance().getHostsDbAdapter();
        GroupDBAdapter mGroupDBAdapter = ServiceLocator.getInstance().getGroupDbAdapter();
        LocalConfigDBAdapter mLocalConfigDBAdapter = ServiceLocator.getInstance().getLocalConfigDbAdapter();
        SshConfigDBAdapter mSshConfigDBAdapter = ServiceLocator.getInstance().getSshConfigDbAdapter();
        SshConfigIdentityDBAdapter mSshConfigIdentityDBAdapter = ServiceLocator.getInstance().getSshConfigIdentityDbAdapter();
        TelnetConfigDBAdapter mTelnetConfigDBAdapter = ServiceLocator.getInstance().getTelnetConfigDbAdapter();
        TelnetConfigIdentityDBAdapter mTelnetConfigIdentityDBAdapter = ServiceLocator.getInstance().getTelnetConfigIdentityDbAdapter();
        IdentityDBAdapter mIdentityDBAdapter = ServiceLocator.getInstance().getIdentityDbAdapter();
        SshKeyDBAdapter mSshKeyDBAdapter = ServiceLocator.getInstance().getSshKeyDbAdapter();
        ProxyDBAdapter mProxyDBAdapter = ServiceLocator.getInstance().getProxyDbAdapter();
        SnippetDBAdapter snippetDBAdapter = ServiceLocator.getInstance().getSnippetDbAdapter();
        SharedSshConfigIdentityDBAdapter sharedSshConfigIdentityDBAdapter = ServiceLocator.getInstance().getSharedSshConfigIdentityDbAdapter();
        SharedTelnetConfigIdentityDBAdapter sharedTelnetConfigIdentityDBAdapter = ServiceLocator.getInstance().getSharedTelnetConfigIdentityDbAdapter();
        HostLoader hostLoader = new HostLoader(mHostsDBAdapter,
                mGroupDBAdapter,
                mLocalConfigDBAdapter,
                mSshConfigDBAdapter,
                mSshConfigIdentityDBAdapter,
                mTelnetConfigDBAdapter,
                mTelnetConfigIdentityDBAdapter,
                mIdentityDBAdapter,
                mSshKeyDBAdapter,
                mProxyDBAdapter,
                snippetDBAdapter,
                sharedSshConfigIdentityDBAdapter,
                sharedTelnetConfigIdentityDBAdapter);
        GroupDBAdapter groupDbAdapter = ServiceLocator.getInstance().getGroupDbAdapter();
        ChainHostsDBAdapter chainHostsDBAdapter = ServiceLocator.getInstance().getChainHostsDbAdapter();
        // The resolver gets the host loader plus group and chain-host adapters, and this helper as
        // its callback.
        this.chainsInteractor = new ChainResolver(hostLoader, groupDbAdapter, chainHostsDBAdapter, this);
    }

    /**
     * createSftpSession reads the chain directly from getChainForHost, so the resolver callbacks
     * here have nothing to do.
     */
    @Override
    public void onChainFound(ChainingHost chainingHost) {
    }

    @Override
    public void onChainDidNotSet() {
    }

    private final void connectSFTPSession(Connection connection, SessionListener onSessionCreatedListener, SshOptions sshOptions, FileSystemSession session) {
        // The listener is installed before connect() is called, so state changes raised by the
        // connect attempt already have a handler.
        session.setOnSessionStateChangedListener(new SessionStateChangedListener() {
            public void onMetadataUpdate() {
            }

            public void onPause() {
            }

            public void onResume() {
            }

            public void onDisconnect() {
                // Removes the map entry and refreshes the stop-SFTP notification, since the flag
                // passed is true.
                SftpSessionHelper.this.removeSftpSession(connection.getId(), true);
                // A chain session id is set only on connections cloned in onChainConnected, so
                // only chained sessions close their chain session here.
                if (connection.getSafeSshProperties().getHostChainSessionId() != null) {
                    SessionManager instance = SessionManager.getInstance();
                    Integer hostChainSessionId = connection.getSafeSshProperties().getHostChainSessionId();
                    instance.closeHostChainSession(hostChainSessionId);
                }
                ServiceHolder.getService().post(new SessionRequest(SessionType.FileSystem, (int) connection.getId()));

                onSessionCreatedListener.onSessionDisconnected(session);
                // The connection-flow queue is released only while the config store is not busy;
                // the failure paths use the same check.
                if (!ServiceLocator2.INSTANCE.getConfigStore().isBusy()) {
                    NewConnectionFlowQueue.INSTANCE.onDisconnectSftpConnecting(sshOptions.getSessionId());
                }
            }

            public void onConnect() {
                // Success is reported to the options first, then to analytics, then to the
                // caller's listener.
                sshOptions.onSuccess();
                Analytics.getInstance().reportConnectionSucceeded(connection, "SFTP");
                onSessionCreatedListener.onSessionConnected(session);
            }

            public void onFailed(int errorType, int errorCode, String errorMessage) {
                SftpSessionHelper.this.removeSftpSession(connection.getId(), true);

                ServiceHolder.getService().post(new SessionRequest(SessionType.FileSystem, (int) connection.getId()));
                // The session's own connection log entries are formatted into one detail message
                // for the failure report.
                String mDetailLogMessage = LoggingUtils.FORMATTING.formatEntries(session.getConnectionLogger().getLogs());
                sshOptions.onFailed(mDetailLogMessage);
                // The match ignores case, so any message containing this text, in any casing,
                // reports -103 in place of the library's error code.
                if (StringsKt.contains(errorMessage, "Software caused connection abort", true)) {
                    onSessionCreatedListener.onSessionConnectFailed(-103);
                } else {
                    onSessionCreatedListener.onSessionConnectFailed(errorCode);
                }
                if (!ServiceLocator2.INSTANCE.getConfigStore().isBusy()) {
                    NewConnectionFlowQueue.INSTANCE.onDisconnectSftpConnecting(sshOptions.getSessionId());
                }
            }
        });
        session.connect();
    }

    public final void createSftpSession(Connection connection, int sessionId, SessionListener onSessionCreatedListener) {

        // Each callback that retries builds its connection and calls createSftpSession again with
        // the same sessionId and listener, so one logical session can pass through several
        // attempts.
        SshOptions.LibTermiusResultListener libTermiusResultListener = new SshOptions.LibTermiusResultListener() {
            public void onChainConnected(Integer hostChainSessionId, int currentActionId) {
                // Reconnect through the local port opened by the host chain.
                ActiveConnection clonedConnection = new ActiveConnection(connection.cloneConnection());
                clonedConnection.setUUID(connection.getUUID());
                clonedConnection.getSafeSshProperties().setHostChainSessionId(hostChainSessionId);
                clonedConnection.setHost("127.0.0.1");
                clonedConnection.getSafeSshProperties().setPort(currentActionId);
                clonedConnection.setMetaHostAddress(connection.getHost());
                clonedConnection.setMetaPort(String.valueOf(connection.getSafeSshProperties().getPort()));
                SessionStorageService mSessionStorageService = SessionManager.getInstance().mSessionStorageService;
                // Storing the clone under the same sessionId lets later lookups see the chained
                // address. The second pass skips the chain prompt because the chain session id is
                // now set.
                mSessionStorageService.updateActiveConnection(sessionId, clonedConnection);

                createSftpSession(clonedConnection, sessionId, onSessionCreatedListener);
            }

            public void onCancel() {
                // The session is read before disconnectSftpSession removes it, so the listener
                // still receives the object being cancelled.
                FileSystemSession libTermiusSftpSession = SessionManager.getInstance().getLibTermiusSftpSession(sessionId);
                onSessionCreatedListener.onSessionDisconnected(libTermiusSftpSession);
                disconnectSftpSession(sessionId, true);
            }

            public void onConnectionTypeSelected(ConnectionType connectionType, int sessionId2, boolean z, String str) {
            }

            public void onRetry(Integer num) {
                // The argument is ignored; the retry reuses the original connection unchanged.
                createSftpSession(connection, sessionId, onSessionCreatedListener);
            }

            public void onSetIdentity(Identity identity) {
                Connection clonedConnection = getClonedConnection(identity, connection);
                // Wraps the clone in an ActiveConnection unless it already is one, so the retry
                // always passes an ActiveConnection.
                ActiveConnection newClonedConnection = clonedConnection instanceof ActiveConnection
                        ? (ActiveConnection) clonedConnection
                        : new ActiveConnection(clonedConnection);
                createSftpSession(newClonedConnection, sessionId, onSessionCreatedListener);
            }

            public void onStartupSnippetVariablesChanged() {
            }

            public void onSetPassphrase(String passphrase) {
                // The passphrase goes onto the SSH key of a clone. A connection with no key is
                // retried without one being set.
                ActiveConnection activeConnection = new ActiveConnection(connection.cloneConnection());
                SshKeyDBModel mSshKey = activeConnection.getSafeSshProperties().getSshKey();
                if (mSshKey != null) {
                    mSshKey.setPassphrase(passphrase);
                }
                SessionStorageService mSessionStorageService = SessionManager.getInstance().mSessionStorageService;
                // Unlike onChainConnected, this path skips the storage update when the service is
                // null, but still retries.
                if (mSessionStorageService != null) {
                    mSessionStorageService.updateActiveConnection(sessionId, activeConnection);
                }
                createSftpSession(activeConnection, sessionId, onSessionCreatedListener);
            }
        };

        // Without the storage service no session can be created or stored, so the call does
        // nothing and no listener is told.
        if (SessionManager.getInstance().mSessionStorageService == null) {
            return;
        }

        // A UUID is set here so clones made in the callbacks above can copy it.
        if (connection.getUUID() == null) {
            connection.setUUID(UUID.randomUUID().toString());
        }

        SshOptions sshOptions = new SshOptions(connection, libTermiusResultListener, sessionId, false);

        // One address check gates both the host-chain prompt and the connection itself.
        boolean validAddress = validateAddress(connection, sshOptions);

        if (validAddress && TermiusStorage.getInstance().isPremiumFeaturesAvailable()) {
            Long hostId = connection.getHostId();
            // A chain is offered only for a saved host (non-null id) not already routed through a
            // chain. A found chain with an empty host list falls through to a direct connection.
            if (connection.getSafeSshProperties().getHostChainSessionId() == null && hostId != null) {
                ChainingHost chainingHost = this.chainsInteractor.getChainForHost(hostId, false);
                if (chainingHost != null) {
                    Collection<?> hostList = chainingHost.getHostList();
                    if (!hostList.isEmpty()) {
                        // Returns after prompting; the connection goes on later through
                        // onChainConnected, onCancel or another callback.
                        sshOptions.onPromptHostChain(chainingHost);
                        return;
                    }
                }
            }
        }

        if (validAddress && validateLibTermiusConnection(connection, sshOptions)) {
            SessionSettings sessionSettings = new SessionSettings(TermiusStorage.getInstance().getPreferences());
            sshOptions.setKeepAliveInterval(sessionSettings.getKeepAliveInterval());
            sshOptions.setKeepAliveWantReply(sessionSettings.getKeepAliveMaxCount());
            SshTransportCreator transportCreator = new SftpTransportCreator(sshOptions);
            // Without premium features, agent forwarding is switched off and the proxy cleared.
            // The proxy block below is then skipped and setProxy receives null.
            if (!TermiusStorage.getInstance().isPremiumFeaturesAvailable()) {
                connection.getSafeSshProperties().setUseAgentForwarding(Boolean.FALSE);
                connection.getSafeSshProperties().setProxy(null);
            }
            Analytics.getInstance().reportConnectionStarted(connection, "SFTP");

            Proxy proxy = connection.getSafeSshProperties().getProxy();

            if (proxy != null) {
                ProxyOptions proxyOptions = new ProxyOptions();
                proxyOptions.setHost(proxy.getHost());
                proxyOptions.setPort(proxy.getPort());
                Identity identity = proxy.getIdentity();
                if (identity != null) {
                    proxyOptions.setUsername(identity.getUsername());
                    proxyOptions.setPassword(identity.getPassword());
                }
                ProxyType proxyType = proxy.getType();
                // A proxy with no type is treated as HTTP.
                if (proxyType == null) {
                    proxyType = ProxyType.http;
                }
                // The library's numeric proxy type: socks4 maps to 2, socks to 3, http to 1. Any
                // other enum value keeps the default of 1. For example, a SOCKS5-style proxy typed
                // socks gives setType(3).
                int libType = 1;
                switch (proxyType) {
                    case socks4: {
                        libType = 2;
                        break;
                    }
                    case socks: {
                        libType = 3;
                        break;
                    }
                    case http: {
                        libType = 1;
                        break;
                    }
                }
                proxyOptions.setType(libType);
                sshOptions.setProxyOptions(proxyOptions);
            }
            transportCreator.setProxy(connection.getSafeSshProperties().getProxy());
            // The creator receives the connection id, the storage service and the transport
            // creator that carries the proxy.
            SessionFactory sessionCreator = new FileSystemSessionCreator(connection.getId(), SessionManager.getInstance().mSessionStorageService, transportCreator);
            FileSystemSession libTermiusSftpSession = null;
            // When create() throws, the session stays null: the failure is posted, reported to the
            // options with a fixed message and to the listener as code 1, and logged. No connect
            // follows.
            try {
                libTermiusSftpSession = (FileSystemSession) sessionCreator.create();
            } catch (Exception e) {
                ServiceHolder.getService().post(new SessionRequest(SessionType.FileSystem, (int) connection.getId()));
                sshOptions.onFailed(TermiusApplication.getAppContext().getString(R.string.failed_on_create_sftp_session));
                onSessionCreatedListener.onSessionConnectFailed(1);
                ErrorLogger.INSTANCE.reportException(e);
                if (!ServiceLocator2.INSTANCE.getConfigStore().isBusy()) {
                    NewConnectionFlowQueue.INSTANCE.onDisconnectSftpConnecting(sessionId);
                }
            }
            if (libTermiusSftpSession != null) {
                maybeSetHostChainLogger(connection, libTermiusSftpSession);
                // An existing session on the options is kept; only an empty slot is filled.
                if (sshOptions.getSession() == null) {
                    sshOptions.setSession(libTermiusSftpSession);
                }
                connectSFTPSession(connection, onSessionCreatedListener, sshOptions, libTermiusSftpSession);
            }
        }
    }

    /**
     * Looks the session up by the id cast to int, so ids beyond int range wrap. A session that is
     * absent or already disconnecting is removed at once. A live session only gets disconnect(),
     * and its onDisconnect or onFailed callback removes it later.
     */
    public final void disconnectSftpSession(long connectionId, boolean disableAutoscaleUpdate) {
        try {
            SessionStorageService mSessionStorageService = SessionManager.getInstance().mSessionStorageService;
            if (mSessionStorageService == null) {
                return;
            }

            FileSystemSession libTermiusSftpSession = mSessionStorageService.mLibTermiusSftpSessions.get((int) connectionId);
            if (libTermiusSftpSession == null || libTermiusSftpSession.isDisconnectStarted()) {
                if (libTermiusSftpSession != null) {
                    libTermiusSftpSession.disconnect();
                }
                mSessionStorageService.mLibTermiusSftpSessions.remove((int) connectionId);

                // Both branches return; the flag decides only whether the stop-SFTP notification
                // is refreshed.
                if (disableAutoscaleUpdate) {
                    mSessionStorageService.updateNotification(NotificationIds.NOTIFICATION_STOP_SFTP_SESSION);
                    return;
                }
                return;
            }
            try {
                libTermiusSftpSession.disconnect();
            } catch (Exception e) {
                Timber.d(e);
                removeSftpSession(connectionId, disableAutoscaleUpdate);
            }
        } catch (Throwable thrown) {
            // rethrow never returns normally; the throw form only satisfies the compiler, and the
            // original throwable propagates unchanged.
            throw rethrow(thrown);
        }
    }

    /**
     * Stops every stored SFTP session whose host id equals connectionId. Sessions whose disconnect
     * has already started are removed at once. Others get disconnect(), and their callbacks do the
     * removal. The loop runs from the last index down, so removals inside it shift no index still
     * to be visited.
     */
    public final void disconnectHostSftpSession(long connectionId) {
        try {
            SessionStorageService mSessionStorageService = SessionManager.getInstance().mSessionStorageService;
            if (mSessionStorageService == null) {
                return;
            }

            int size = mSessionStorageService.mLibTermiusSftpSessions.size();
            for (int i = size - 1; i >= 0; i--) {
                int id = mSessionStorageService.mLibTermiusSftpSessions.keyAt(i);
                FileSystemSession libTermiusSftpSession = mSessionStorageService.mLibTermiusSftpSessions.get(id);
                // Sessions for other hosts fall into this branch and are left alone by the inner
                // check.
                if (libTermiusSftpSession.getHostId() != connectionId || libTermiusSftpSession.isDisconnectStarted()) {
                    if (libTermiusSftpSession.getHostId() == connectionId) {
                        libTermiusSftpSession.disconnect();
                        mSessionStorageService.mLibTermiusSftpSessions.remove(id);
                        mSessionStorageService.updateNotification(NotificationIds.NOTIFICATION_STOP_SFTP_SESSION);
                    }
                } else {
                    try {
                        libTermiusSftpSession.disconnect();
                    } catch (Exception e) {
                        // A failed disconnect is reported and the entry removed by its map key,
                        // refreshing the notification.
                        ErrorLogger.INSTANCE.reportException(e);
                        removeSftpSession(id, true);
                    }
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Drops the entry for the id cast to int without disconnecting it. The notification is
     * refreshed only when the flag is true; the state callbacks pass true.
     */
    public final void removeSftpSession(long connection, boolean disableAutoscaleUpdate) {
        SessionStorageService mSessionStorageService = SessionManager.getInstance().mSessionStorageService;
        if (mSessionStorageService == null) {
            return;
        }

        mSessionStorageService.mLibTermiusSftpSessions.remove((int) connection);

        if (disableAutoscaleUpdate) {
            mSessionStorageService.updateNotification(NotificationIds.NOTIFICATION_STOP_SFTP_SESSION);
        }
    }

    /**
     * An empty network string matches every stored session; otherwise a session matches only when
     * its network equals the string exactly.
     */
    public final void disconnectAllSftpSessions(String network) {
        SessionStorageService mSessionStorageService = SessionManager.getInstance().mSessionStorageService;
        if (mSessionStorageService == null) {
            return;
        }

        int size = mSessionStorageService.mLibTermiusSftpSessions.size();
        // Runs from the last index down because each matched disconnectSftpSession may remove an
        // entry during the loop.
        for (int i = size - 1; i >= 0; i--) {
            int id = mSessionStorageService.mLibTermiusSftpSessions.keyAt(i);
            FileSystemSession session = mSessionStorageService.mLibTermiusSftpSessions.get(id);
            if (network.length() == 0 || (session != null && network.equals(session.getNetwork()))) {
                disconnectSftpSession(id, true);
            }
        }
        // After the loop the map is cleared and the notification refreshed once, so the map holds
        // no SFTP session on return.
        mSessionStorageService.mLibTermiusSftpSessions.clear();
        mSessionStorageService.updateNotification(NotificationIds.NOTIFICATION_STOP_SFTP_SESSION);
    }

    /**
     * Returns the map keys in index order in a new list, which is empty when the storage service
     * is null or no session is stored.
     */
    public final List<Integer> getSftpSessionIds() {
        SessionStorageService mSessionStorageService = SessionManager.getInstance().mSessionStorageService;

        List<Integer> list = new ArrayList();

        if (mSessionStorageService == null) {
            return list;
        }

        int size = mSessionStorageService.mLibTermiusSftpSessions.size();

        for (int i = 0; i < size; i++) {
            list.add(mSessionStorageService.mLibTermiusSftpSessions.keyAt(i));
        }

        return list;
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
