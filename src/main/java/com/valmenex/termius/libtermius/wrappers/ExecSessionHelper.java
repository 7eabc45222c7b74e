/*
 * Builds and connects SSH exec sessions, which run a single command, for a Connection.
 * createExecSession clears premium-only settings when premium features are unavailable, then asks
 * SshOptions to prompt for a connection type or host chain where needed, validates the connection
 * and builds proxy options. It then creates an ExecSession through ExecSessionCreator and
 * ExecTransportCreator, and hands it to connectExecSession, which installs a state listener and
 * connects. The LibTermiusResultListener given to SshOptions receives the user's answers to those
 * prompts. Retry, identity, passphrase and chain answers re-enter createExecSession with the same
 * sessionId, usually on a cloned connection. Shared state is SessionManager's
 * SessionStorageService, whose execSessions entries are keyed by sessionId.
 */
package com.valmenex.termius.libtermius.wrappers;

import chain.resolver.ChainResolver;

import com.valmenex.termius.libtermius.ProxyOptions;
import com.valmenex.termius.libtermius.wrappers.arch.ExecCommand;
import com.valmenex.termius.libtermius.wrappers.options.SshOptions;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.app.TermiusStorage;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.models.proxy.Proxy;
import com.server.auditor.ssh.client.ssh.creators.transport.ssh.base.SshTransportCreator;

import sessionstate.SessionStateChangedListener;

import app.connection.ConnectionStatus;
import app.connection.HistoryUpdatedEvent;

import app.terminal.input.SessionListener;

import app.di.ServiceLocator;

import logging.ErrorLogger;

import connection.ConnectionType;

import app.terminal.session.SessionRequest;

import app.ui.ServiceHolder;

import sessions.SessionType;

import sync3.HostLoader;

import terminalconfig.SessionSettings;

import timber.log.Timber;

public final class ExecSessionHelper extends SessionHelper<ExecSession> implements ChainResolver.ResolverCallback {
    /**
     * Loopback address used by onChainConnected: once a host chain opens a local port, the exec
     * session reconnects to this address on that port.
     */
    private static final String localHostAddress = "127.0.0.1";
    /**
     * Built in the constructor with this helper as its callback; createExecSession calls
     * getChainForHost on it directly and uses the returned chain.
     */
    private final ChainResolver chainsInteractor;

    public ExecSessionHelper() {
        ChainResolver chainResolver;

        // Every database adapter for the loader comes from the ServiceLocator singleton.
        HostLoader loader = new HostLoader(
                ServiceLocator.getInstance().getHostsDbAdapter(),
                ServiceLocator.getInstance().getGroupDbAdapter(),
                ServiceLocator.getInstance().getLocalConfigDbAdapter(),
                ServiceLocator.getInstance().getSshConfigDbAdapter(),
                ServiceLocator.getInstance().getSshConfigIdentityDbAdapter(),
                ServiceLocator.getInstance().getTelnetConfigDbAdapter(),
                ServiceLocator.getInstance().getTelnetConfigIdentityDbAdapter(),
                ServiceLocator.getInstance().getIdentityDbAdapter(),
                ServiceLocator.getInstance().getSshKeyDbAdapter(),
                ServiceLocator.getInstance().getProxyDbAdapter(),
                ServiceLocator.getInstance().getSnippetDbAdapter(),
                ServiceLocator.getInstance().getSharedSshConfigIdentityDbAdapter(),
                ServiceLocator.getInstance().getSharedTelnetConfigIdentityDbAdapter()
        );

        chainResolver = new ChainResolver(loader, ServiceLocator.getInstance().getGroupDbAdapter(),
                ServiceLocator.getInstance().getChainHostsDbAdapter(), this);

        chainsInteractor = chainResolver;
    }

    /**
     * Routes the session's state changes into SshOptions results, session bookkeeping and the
     * caller's listener, then connects. The listener is set before connect() so that state changes
     * raised by the connect attempt reach it.
     */
    private void connectExecSession(final Connection connection, final SessionListener onSessionCreatedListener,
                                    final SshOptions sshOptions, final ExecSession execSession) {
        execSession.setOnSessionStateChangedListener(new SessionStateChangedListener() {
            @Override
            public void onDisconnect() {
                // A disconnect drops the session from execSessions whether or not authentication
                // finished.
                removeExecSession(sshOptions.getSessionId());

                // Not authenticated means the disconnect came before login completed. The matching
                // active connection is marked canceled and its terminal session removed, and a
                // Terminal SessionRequest is posted for the id even when no active connection
                // exists.
                if (!sshOptions.isAuthenticated()) {
                    SessionStorageService sessionStorage = SessionManager.getInstance().mSessionStorageService;
                    if (sessionStorage != null) {
                        ActiveConnection activeConnection = SessionManager.getInstance().getActiveConnection(sshOptions.getSessionId());
                        if (activeConnection != null) {
                            activeConnection.setConnectionStatus(ConnectionStatus.canceled);
                            sessionStorage.getTerminalSessionHelper().removeTerminalSession(sshOptions.getSessionId(), true);
                        }
                        ServiceHolder.getService().post(new SessionRequest(SessionType.Terminal, sshOptions.getSessionId()));
                    }
                }

                // For ssh or telnet, a disconnect before authentication is reported to SshOptions
                // as a user cancellation.
                if (((connection.getType() == ConnectionType.ssh) || (connection.getType() == ConnectionType.telnet))
                        && !sshOptions.isAuthenticated()) {
                    sshOptions.onFailed("Canceled by user");
                }

                if (onSessionCreatedListener != null) {
                    onSessionCreatedListener.onSessionDisconnected(execSession);
                }
            }

            @Override
            public void onConnect() {
                // Success is reported only when mosh is off; with mosh on, onSuccess is not called
                // here, but the caller's listener still hears onSessionConnected.
                if (((connection.getType() == ConnectionType.ssh) || (connection.getType() == ConnectionType.local) || (connection.getType() == ConnectionType.telnet))
                        && !connection.getSafeSshProperties().isUseMosh()) {
                    sshOptions.onSuccess();
                }

                if (onSessionCreatedListener != null) {
                    onSessionCreatedListener.onSessionConnected(execSession);
                }
            }

            @Override
            public void onFailed(int stage, int appStage, String errorMessage) {
                // Unlike onDisconnect, this removes the id from mTerminalSessions directly and
                // does not mark the active connection canceled.
                SessionStorageService sessionStorage = SessionManager.getInstance().mSessionStorageService;
                if (sessionStorage != null) {
                    sessionStorage.mTerminalSessions.remove(sshOptions.getSessionId());
                    ServiceHolder.getService().post(new SessionRequest(SessionType.Terminal, sshOptions.getSessionId()));
                }

                if ((connection.getType() == ConnectionType.ssh) || (connection.getType() == ConnectionType.telnet)) {
                    // The failure text is the session's whole connection log, formatted;
                    // errorMessage is not used.
                    sshOptions.onFailed(LoggingUtils.FORMATTING.formatEntries(execSession.getConnectionLogger().getLogs()));
                }

                removeExecSession(sshOptions.getSessionId());

                if (onSessionCreatedListener != null) {
                    // The caller gets appStage; stage and errorMessage are not passed on.
                    onSessionCreatedListener.onSessionConnectFailed(appStage);
                }
            }

            @Override
            public void onMetadataUpdate() {
                // A metadata update ends the exec session; an exception from disconnect is logged,
                // not rethrown.
                try {
                    execSession.disconnect();
                } catch (Exception e) {
                    ErrorLogger.INSTANCE.log(e);
                }
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onResume() {
            }
        });

        execSession.connect();
    }

    /**
     * Entry point; also re-entered by the result listener below. Returns without creating a
     * session when storage is null, when a connection type or host chain prompt is shown, or when
     * validation fails; any type other than ssh throws IllegalArgumentException.
     */
    public void createExecSession(
        final Connection connection,
        final ExecCommand execCommand,
        final int sessionId,
        final SessionListener onSessionCreatedListener,
        final SessionSettings sessionParameters) {

        // Answers from SshOptions prompts arrive here. Most of them restart createExecSession with
        // the same sessionId, listener and settings, so each answer runs the full checks again.
        SshOptions.LibTermiusResultListener libTermiusResultListener = new SshOptions.LibTermiusResultListener() {
            @Override
            public void onRetry(Integer hostChainSessionId) {
                // Retry restarts with the unchanged connection; the hostChainSessionId argument is
                // ignored.
                createExecSession(connection, execCommand, sessionId, onSessionCreatedListener, sessionParameters);
            }

            @Override
            public void onCancel() {
                SessionStorageService sessionStorage = SessionManager.getInstance().mSessionStorageService;
                if (sessionStorage == null) {
                    return;
                }

                ExecSession session = sessionStorage.execSessions.get(sessionId);

                // When a session exists, only disconnect is called; the cleanup below runs only if
                // disconnect throws.
                if (session != null) {
                    try {
                        session.disconnect();
                    } catch (Exception e) {
                        Timber.d(e);
                        sessionStorage.execSessions.remove(sessionId);
                        ActiveConnection activeConnection = SessionManager.getInstance().getActiveConnection(sessionId);
                        if (activeConnection != null) {
                            activeConnection.setConnectionStatus(ConnectionStatus.canceled);
                            sessionStorage.getTerminalSessionHelper().removeTerminalSession(sessionId, true);
                        }
                    }
                } else {
                    // With no live session, the id's entry is removed directly, and the active
                    // connection is marked canceled if present.
                    sessionStorage.execSessions.remove(sessionId);
                    ActiveConnection activeConnection = SessionManager.getInstance().getActiveConnection(sessionId);
                    if (activeConnection != null) {
                        activeConnection.setConnectionStatus(ConnectionStatus.canceled);
                        sessionStorage.getTerminalSessionHelper().removeTerminalSession(sessionId, true);
                    }
                }

                // Posted in both branches; only a null storage service skips it.
                ServiceHolder.getService().post(new HistoryUpdatedEvent());
            }

            @Override
            public void onChainConnected(Integer actionType, final int port) {
                // Reconnect through the local port opened by the host chain.
                ActiveConnection activeConnection = new ActiveConnection(connection.cloneConnection());
                activeConnection.getSafeSshProperties().setHostChainSessionId(actionType);
                activeConnection.setHost(localHostAddress);
                activeConnection.getSafeSshProperties().setPort(port);
                activeConnection.setMetaHostAddress(connection.getHost());
                activeConnection.setMetaPort(String.valueOf(connection.getSafeSshProperties().getPort()));
                createExecSession(activeConnection, execCommand, sessionId, onSessionCreatedListener, sessionParameters);
            }

            @Override
            public void onSetIdentity(Identity identity) {
                // Restarts with a connection cloned with the chosen identity.
                ActiveConnection activeConnection = new ActiveConnection(getClonedConnection(identity, connection));
                createExecSession(activeConnection, execCommand, sessionId, onSessionCreatedListener, sessionParameters);
            }

            @Override
            public void onConnectionTypeSelected(final ConnectionType type, int selectedCharset, boolean sessionTabIsVisible, final String moshStartupSnippetText) {
            }

            @Override
            public void onStartupSnippetVariablesChanged() {
            }

            @Override
            public void onSetPassphrase(final String passphrase) {
                ActiveConnection activeConnection = new ActiveConnection(connection.cloneConnection());
                // Without an SSH key there is nothing to apply the passphrase to, so the request
                // is treated as a cancel.
                SshKeyDBModel sshKey = activeConnection.getSafeSshProperties().getSshKey();
                if (sshKey != null) {
                    sshKey.setPassphrase(passphrase);
                    createExecSession(activeConnection, execCommand, sessionId, onSessionCreatedListener, sessionParameters);
                } else {
                    onCancel();
                }
            }
        };

        // Checked after the listener is built; with null storage no session is created and no
        // callback fires.
        SessionStorageService storageService = SessionManager.getInstance().mSessionStorageService;
        if (storageService == null) {
            return;
        }

        SshOptions sshOptions = new SshOptions(connection, libTermiusResultListener, sessionId, false);

        // Without premium features, agent forwarding and the proxy are cleared on the connection's
        // SSH properties before any later step reads them.
        if (!TermiusStorage.getInstance().isPremiumFeaturesAvailable()) {
            connection.getSafeSshProperties().setUseAgentForwarding(false);
            connection.getSafeSshProperties().setProxy(null);
        }

        ConnectionType connectionType = connection.getType();

        // The type is ambiguous or unset, so SshOptions is asked to prompt for one and this
        // attempt stops.
        if (connectionType == ConnectionType.none || connectionType == ConnectionType.both_ssh_telnet) {
            sshOptions.onPromptConnectionType();
            return;
        }

        // Exec sessions only run over SSH; telnet, local or any other type throws.
        if (connectionType != ConnectionType.ssh) {
            throw new IllegalArgumentException("Incorrect connection type for exec session");
        }

        // Validated once; the result gates both the chain lookup and the final check.
        final boolean isConnectionValid = validateAddress(connection, sshOptions);

        SshProperties sshProperties = connection.getSafeSshProperties();
        // The chain lookup happens only for a valid address with premium features and no chain
        // already in use, so re-entry from onChainConnected does not prompt again.
        if (isConnectionValid && TermiusStorage.getInstance().isPremiumFeaturesAvailable() && (sshProperties.getHostChainSessionId() == null)) {
            if (connection.getHostId() != null) {
                ChainingHost mChainingHost = chainsInteractor.getChainForHost(connection.getHostId(), false);

                // A chain with an empty host list counts as no chain.
                if (mChainingHost != null && !mChainingHost.getHostList().isEmpty()) {
                    sshOptions.onPromptHostChain(mChainingHost);
                    return;
                }
            }
        }

        // An invalid address or a failed libtermius check returns here without creating a session.
        if (!isConnectionValid || !validateLibTermiusConnection(connection, sshOptions)) {
            return;
        }

        Proxy proxy = connection.getSafeSshProperties().getProxy();
        if (proxy != null) {
            // Host and port are always copied; username and password only when the proxy has an
            // identity.
            ProxyOptions proxyOptions = new ProxyOptions();
            proxyOptions.setHost(proxy.getHost());
            proxyOptions.setPort(proxy.getPort());

            Identity identity = proxy.getIdentity();
            if (identity != null) {
                proxyOptions.setUsername(identity.getUsername());
                proxyOptions.setPassword((identity.getPassword()));
            }

            // Proxy type codes expected by libtermius.
            int type = 1;
            // Traced mapping: http or a null type gives 1, socks4 gives 2, socks gives 3, and any
            // other value keeps the default 1.
            if (proxy.getType() != null) {
                switch (proxy.getType()) {
                    case http:
                        type = 1;
                        break;
                    case socks:
                        type = 3;
                        break;
                    case socks4:
                        type = 2;
                        break;
                }
            }
            proxyOptions.setType(type);

            sshOptions.setProxyOptions(proxyOptions);
        }

        // ExecTransportCreator makes a transport that runs execCommand; ExecSessionCreator builds
        // the session for sessionId against the storage service.
        SshTransportCreator transportCreator = new ExecTransportCreator(execCommand, sshOptions);
        transportCreator.setProxy(sshProperties.getProxy());
        ExecSessionCreator execSessionCreator = new ExecSessionCreator(sessionId, storageService, transportCreator);

        try {
            ExecSession execSession = (ExecSession) execSessionCreator.create();
            if (execSession != null) {
                maybeSetHostChainLogger(connection, execSession);
                // A session already held by SshOptions is kept; the new one is stored only when
                // none is set.
                if (sshOptions.getSession() == null) {
                    sshOptions.setSession(execSession);
                }
                connectExecSession(connection, onSessionCreatedListener, sshOptions, execSession);
            }
        } catch (Exception e) {
            // connectExecSession runs inside this try, so an exception from connect() lands here
            // as well as one from creation.
            if (connection.getType() == ConnectionType.ssh) {
                sshOptions.onFailed(TermiusApplication.getAppContext().getString(R.string.failed_on_create_terminal_session));
            }

            if (onSessionCreatedListener != null) {
                // Stage 0 is passed because creation failed before any connection stage was
                // reached.
                onSessionCreatedListener.onSessionConnectFailed(0);
            }

            ErrorLogger.INSTANCE.log(e);
        }
    }

    /**
     * Removes the id from execSessions; does nothing when the storage service is null.
     */
    public void removeExecSession(final int sessionId) {
        SessionStorageService storageService = SessionManager.getInstance().mSessionStorageService;
        if (storageService == null) {
            return;
        }

        storageService.execSessions.remove(sessionId);
    }

    /**
     * Neither resolver callback does anything; createExecSession reads the chain from
     * getChainForHost's return value.
     */
    @Override
    public void onChainDidNotSet() {

    }

    @Override
    public void onChainFound(ChainingHost chainingHost) {

    }
}
