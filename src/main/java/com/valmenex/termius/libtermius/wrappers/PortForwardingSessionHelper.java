/*
 * Starts, tracks and tears down port forwarding sessions, one per rule id, kept in the session
 * storage service's SparseArray under that id. createPortForwardingSession checks the connection,
 * may hand off to a host chain prompt, copies proxy and keep-alive settings into SshOptions,
 * builds the session through a factory and passes it to connectPortForwardingSession, which
 * attaches a state listener before connecting. Option callbacks loop back into
 * createPortForwardingSession with altered connection copies, while the state callbacks and the
 * cancel callback lead into removePFRule and disconnectPortForwardingSession. Each public method
 * does nothing, or returns an empty list, while SessionManager has no storage service.
 */
package com.valmenex.termius.libtermius.wrappers;

import chain.resolver.ChainResolver;
import android.util.SparseArray;
import com.valmenex.terminal.sessions.common.base.BaseSession;
import com.valmenex.terminal.transport.ssh.portforwarding.IPFRule;
import com.valmenex.termius.libtermius.ProxyOptions;
import com.valmenex.termius.libtermius.wrappers.options.SshOptions;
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
import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.models.proxy.Proxy;
import app.di.ServiceLocator;
import app.di.ServiceLocator2;
import kotlin.NoWhenBranchMatchedException;
import logging.ErrorLogger;
import app.notifications.NotificationHelper;
import app.notifications.NotificationIds;
import kotlin.collections.CollectionsKt;
import app.analytics.Analytics;
import app.analytics.AvoEvents;
import app.sessions.factory.SessionFactory;
import sessionstate.SessionStateChangedListener;
import sync3.HostLoader;
import proxy.ProxyType;
import terminalconfig.SessionSettings;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import timber.log.Timber;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import connection.ConnectionType;

/**
 * The ChainResolver callback methods do nothing here; chain data is taken from the resolver's
 * return value instead.
 */
public final class PortForwardingSessionHelper extends SessionHelper<PortForwardingSession> implements ChainResolver.ResolverCallback {

    private static final String localHostAddress = "127.0.0.1";
    public static final Companion Companion = new Companion(null);
    private final ChainResolver chainsInteractor;

    /**
     * Gathers adapters from the ServiceLocator singleton; each checkNotNull call throws during
     * construction if the locator returns null, so the helper can only be built once the locator
     * is populated.
     */
    public PortForwardingSessionHelper() {
        HostsDBAdapter hostsDbAdapter = ServiceLocator.getInstance().getHostsDbAdapter();
        Intrinsics.checkNotNullExpressionValue(hostsDbAdapter, "getHostDBAdapter(...)");
        GroupDBAdapter groupDbAdapter = ServiceLocator.getInstance().getGroupDbAdapter();
        Intrinsics.checkNotNullExpressionValue(groupDbAdapter, "getGroupDBAdapter(...)");
        LocalConfigDBAdapter localConfigDbAdapter = ServiceLocator.getInstance().getLocalConfigDbAdapter();
        Intrinsics.checkNotNullExpressionValue(localConfigDbAdapter, "getLocalConfigDBAdapter(...)");
        SshConfigDBAdapter sshConfigDbAdapter = ServiceLocator.getInstance().getSshConfigDbAdapter();
        Intrinsics.checkNotNullExpressionValue(sshConfigDbAdapter, "getSshConfigDBAdapter(...)");
        SshConfigIdentityDBAdapter sshConfigIdentityDbAdapter = ServiceLocator.getInstance().getSshConfigIdentityDbAdapter();
        Intrinsics.checkNotNullExpressionValue(sshConfigIdentityDbAdapter, "getSshConfigIdentityDBAdapter(...)");
        TelnetConfigDBAdapter telnetConfigDbAdapter = ServiceLocator.getInstance().getTelnetConfigDbAdapter();
        Intrinsics.checkNotNullExpressionValue(telnetConfigDbAdapter, "getTelnetConfigDBAdapter(...)");
        TelnetConfigIdentityDBAdapter telnetConfigIdentityDbAdapter = ServiceLocator.getInstance().getTelnetConfigIdentityDbAdapter();
        Intrinsics.checkNotNullExpressionValue(telnetConfigIdentityDbAdapter, "getTelnetConfigIdentityDBAdapter(...)");
        IdentityDBAdapter identityDbAdapter = ServiceLocator.getInstance().getIdentityDbAdapter();
        Intrinsics.checkNotNullExpressionValue(identityDbAdapter, "getIdentityDBAdapter(...)");
        SshKeyDBAdapter sshKeyDbAdapter = ServiceLocator.getInstance().getSshKeyDbAdapter();
        Intrinsics.checkNotNullExpressionValue(sshKeyDbAdapter, "getSshKeyDBAdapter(...)");
        ProxyDBAdapter proxyDbAdapter = ServiceLocator.getInstance().getProxyDbAdapter();
        Intrinsics.checkNotNullExpressionValue(proxyDbAdapter, "getProxyDBAdapter(...)");
        SnippetDBAdapter snippetDbAdapter = ServiceLocator.getInstance().getSnippetDbAdapter();
        Intrinsics.checkNotNullExpressionValue(snippetDbAdapter, "getSnippetDBAdapter(...)");
        SharedSshConfigIdentityDBAdapter sharedSshConfigIdentityDbAdapter = ServiceLocator.getInstance().getSharedSshConfigIdentityDbAdapter();
        Intrinsics.checkNotNullExpressionValue(sharedSshConfigIdentityDbAdapter, "getSharedSshConfigIdentityDBAdapter(...)");
        SharedTelnetConfigIdentityDBAdapter sharedTelnetConfigIdentityDbAdapter = ServiceLocator.getInstance().getSharedTelnetConfigIdentityDbAdapter();
        Intrinsics.checkNotNullExpressionValue(sharedTelnetConfigIdentityDbAdapter, "getSharedTelnetConfigIdentityDBAdapter(...)");
        // HostLoader combines the host, group, config, identity, key, proxy, snippet and
        // shared-identity adapters so the resolver can load full host records while walking
        // chains.
        HostLoader hostLoader = new HostLoader(hostsDbAdapter, groupDbAdapter, localConfigDbAdapter, sshConfigDbAdapter, sshConfigIdentityDbAdapter, telnetConfigDbAdapter, telnetConfigIdentityDbAdapter, identityDbAdapter, sshKeyDbAdapter, proxyDbAdapter, snippetDbAdapter, sharedSshConfigIdentityDbAdapter, sharedTelnetConfigIdentityDbAdapter);
        GroupDBAdapter groupDbAdapter2 = ServiceLocator.getInstance().getGroupDbAdapter();
        Intrinsics.checkNotNullExpressionValue(groupDbAdapter2, "getGroupDBAdapter(...)");
        ChainHostsDBAdapter chainHostsDbAdapter = ServiceLocator.getInstance().getChainHostsDbAdapter();
        Intrinsics.checkNotNullExpressionValue(chainHostsDbAdapter, "getChainHostsDBAdapter(...)");
        // The resolver receives this helper as its callback object.
        this.chainsInteractor = new ChainResolver(hostLoader, groupDbAdapter2, chainHostsDbAdapter, this);
    }

    /**
     * Sets the session's state listener and then connects; the listener must be in place before
     * connect() so that connect, failure and disconnect reports reach it. The captured pfId ties
     * every callback to the same SparseArray entry and queue slot.
     */
    private final void connectPortForwardingSession(final Connection conn, final IPFRule rule, final long pfId, final SshOptions options, final PortForwardingSession session) {
        session.setOnSessionStateChangedListener(new SessionStateChangedListener() {
            @Override // t6.SessionStateChangedListener
            public void onConnect() {
                List<Integer> listOf;
                // Narrows the connection logger to kind 3 after a successful connect; until then
                // onFailed formats whatever the logger has collected.
                listOf = CollectionsKt.listOf(3);
                session.getConnectionLogger().setWhitelist(listOf);
                options.onSuccess();
                PortForwardingSessionHelper.this.notifyConnectionsChanged();
                // The notification is shown only when both the storage service and its
                // notification helper exist; otherwise the connection continues without one.
                SessionStorageService mSessionStorageService = SessionManager.getInstance().mSessionStorageService;
                if (mSessionStorageService != null) {
                    IPFRule portForwardingRule = rule;
                    Connection connection = conn;
                    NotificationHelper mNotificationHelper = mSessionStorageService.mNotificationHelper;
                    if (mNotificationHelper != null) {
                        mNotificationHelper.showPortForwardingNotification(portForwardingRule, connection);
                    }
                }
            }

            @Override // t6.SessionStateChangedListener
            public void onFailed(int id, int errorCode, String errorMessage) {
                Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                // The collected connection log is formatted into one string and passed to the
                // options as the failure detail, then the rule's entry and notification are
                // dropped.
                String formatEntries = LoggingUtils.FORMATTING.formatEntries(session.getConnectionLogger().getLogs());
                options.onFailed(formatEntries);
                PortForwardingSessionHelper.this.removePFRule(pfId);
                // The connection queue is told this attempt ended only while the config store is
                // not busy; with a busy store the queue is not notified from here.
                if (!ServiceLocator2.INSTANCE.getConfigStore().isBusy()) {
                    NewConnectionFlowQueue.INSTANCE.onDisconnectPortForwardingConnecting(pfId);
                }
            }

            @Override // t6.SessionStateChangedListener
            public void onMetadataUpdate() {
            }

            @Override // t6.SessionStateChangedListener
            public void onDisconnect() {
                PortForwardingSessionHelper.this.removePFRule(pfId);
                // A session reached through a host chain carries the chain session id set in
                // onChainConnected; closing it here also ends the chain session that served this
                // session's local port.
                Integer hostChainSessionId = conn.getSafeSshProperties().getHostChainSessionId();
                if (hostChainSessionId != null) {
                    SessionManager.getInstance().closeHostChainSession(hostChainSessionId);
                }
                PortForwardingSessionHelper.this.notifyConnectionsChanged();
                if (!ServiceLocator2.INSTANCE.getConfigStore().isBusy()) {
                    NewConnectionFlowQueue.INSTANCE.onDisconnectPortForwardingConnecting(pfId);
                }
            }

            @Override // t6.SessionStateChangedListener
            public void onPause() {
            }

            @Override // t6.SessionStateChangedListener
            public void onResume() {
            }
        });
        session.connect();
    }

    /**
     * Entry point, also re-entered by the option callbacks with updated connections. Without a
     * storage service nothing happens and no callback fires. pfId is narrowed to int wherever it
     * serves as a SparseArray key or options id.
     */
    public final void createPortForwardingSession(final Connection connection, final IPFRule pfRule, final long pfId) {
        Intrinsics.checkNotNullParameter(connection, "connection");
        Intrinsics.checkNotNullParameter(pfRule, "pfRule");
        SshProperties sshProperties = connection.getSafeSshProperties();
        Intrinsics.checkNotNullExpressionValue(sshProperties, "getSafeSshProperties(...)");
        if (SessionManager.getInstance().mSessionStorageService != null) {
            // Each listener method that changes the connection builds a new one and calls
            // createPortForwardingSession again with the same rule and pfId, so one attempt can
            // pass through several rounds.
            SshOptions sshOptions = new SshOptions(connection, new SshOptions.LibTermiusResultListener() {
                @Override // com.valmenex.termius.libtermius.wrappers.options.SshOptions.LibTermiusResultListener
                public void onChainConnected(Integer sessionId, int port) {
                    if (SessionManager.getInstance().mSessionStorageService != null) {
                        ActiveConnection clone = new ActiveConnection(connection.cloneConnection());
                        clone.setUUID(connection.getUUID());
                        clone.getSafeSshProperties().setHostChainSessionId(sessionId);
                        clone.setHost("127.0.0.1");
                        clone.getSafeSshProperties().setPort(port);
                        clone.setMetaHostAddress(connection.getHost());
                        clone.setMetaPort(String.valueOf(connection.getSafeSshProperties().getPort()));
                        PortForwardingSessionHelper.this.createPortForwardingSession(clone, pfRule, pfId);
                    }
                }

                @Override // com.valmenex.termius.libtermius.wrappers.options.SshOptions.LibTermiusResultListener
                public void onConnectionTypeSelected(ConnectionType connectionType, int pupValue, boolean fromPupWindow, String connectedHostId) {
                    Intrinsics.checkNotNullParameter(connectionType, "type");
                }

                @Override // com.valmenex.termius.libtermius.wrappers.options.SshOptions.LibTermiusResultListener
                public void onRetry(Integer ignored) {
                    PortForwardingSessionHelper.this.createPortForwardingSession(connection, pfRule, pfId);
                }

                @Override // com.valmenex.termius.libtermius.wrappers.options.SshOptions.LibTermiusResultListener
                public void onSetIdentity(Identity identity) {
                    Intrinsics.checkNotNullParameter(identity, "identity");
                    Connection clonedConnection = PortForwardingSessionHelper.this.getClonedConnection(identity, connection);
                    // The cloned connection is reused when it is already an ActiveConnection and
                    // wrapped otherwise, so the recursive call always receives an
                    // ActiveConnection.
                    Connection activeConnection = clonedConnection instanceof ActiveConnection ? (ActiveConnection) clonedConnection : null;
                    if (activeConnection == null) {
                        activeConnection = new ActiveConnection(clonedConnection);
                    }
                    PortForwardingSessionHelper.this.createPortForwardingSession(activeConnection, pfRule, pfId);
                }

                @Override // com.valmenex.termius.libtermius.wrappers.options.SshOptions.LibTermiusResultListener
                public void onSetPassphrase(String passphrase) {
                    // The passphrase goes onto the cloned connection's SSH key when it has one,
                    // the storage service's active connection for this id is replaced with the
                    // clone, and the attempt restarts; without a storage service the attempt is
                    // cancelled instead.
                    SessionStorageService mSessionStorageService = SessionManager.getInstance().mSessionStorageService;
                    if (mSessionStorageService != null) {
                        Connection source = connection;
                        long id = pfId;
                        IPFRule rule = pfRule;
                        ActiveConnection clone = new ActiveConnection(source.cloneConnection());
                        SshKeyDBModel sshKey = clone.getSafeSshProperties().getSshKey();
                        if (sshKey != null) {
                            sshKey.setPassphrase(passphrase);
                        }
                        mSessionStorageService.updateActiveConnection((int) id, clone);
                        PortForwardingSessionHelper.this.createPortForwardingSession(clone, rule, id);
                    } else {
                        onCancel();
                    }
                }

                @Override // com.valmenex.termius.libtermius.wrappers.options.SshOptions.LibTermiusResultListener
                public void onStartupSnippetVariablesChanged() {
                }

                @Override // com.valmenex.termius.libtermius.wrappers.options.SshOptions.LibTermiusResultListener
                public void onCancel() {
                    // Cancelling records an analytics event tagged as port forwarding and then
                    // runs the normal disconnect path for this id.
                    Analytics.getInstance().sendConnectionCanceledEvent(connection, AvoEvents.ConnectionType.PORT_FORWARDING.toString());
                    PortForwardingSessionHelper.this.disconnectPortForwardingSession(pfId);
                }
            }, (int) pfId, false);
            // Without premium features, agent forwarding and the proxy are cleared through the
            // connection's SSH properties before any validation.
            if (!TermiusStorage.getInstance().isPremiumFeaturesAvailable()) {
                connection.getSafeSshProperties().setUseAgentForwarding(Boolean.FALSE);
                connection.getSafeSshProperties().setProxy(null);
            }
            boolean validateAddress = validateAddress(connection, sshOptions);
            // The chain lookup runs only for a valid address, with premium features, and when the
            // connection is not already routed through a chain session; a chain with at least one
            // host goes to the prompt and this call returns without creating a session.
            if (validateAddress && TermiusStorage.getInstance().isPremiumFeaturesAvailable() && sshProperties.getHostChainSessionId() == null) {
                ChainResolver chainResolver = this.chainsInteractor;
                Number hostId = connection.getHostId();
                Intrinsics.checkNotNullExpressionValue(hostId, "getHostId(...)");
                ChainingHost chainForHost = chainResolver.getChainForHost(hostId.longValue(), false);
                if (chainForHost != null) {
                    Collection hostList = chainForHost.getHostList();
                    Intrinsics.checkNotNullExpressionValue(hostList, "getHostList(...)");
                    if (!hostList.isEmpty()) {
                        sshOptions.onPromptHostChain(chainForHost);
                        return;
                    }
                }
            }
            // Session creation needs both validations to pass; the address result computed once
            // above is reused here.
            if (validateAddress && validateLibTermiusConnection(connection, sshOptions)) {
                Proxy proxySettings = connection.getSafeSshProperties().getProxy();
                // Proxy settings, when present, are copied into ProxyOptions; username and
                // password are copied only if the proxy has an identity.
                if (proxySettings != null) {
                    ProxyOptions proxyOptions = new ProxyOptions();
                    proxyOptions.setHost(proxySettings.getHost());
                    proxyOptions.setPort(proxySettings.getPort());
                    Identity identity = proxySettings.getIdentity();
                    if (identity != null) {
                        proxyOptions.setUsername(identity.getUsername());
                        proxyOptions.setPassword(identity.getPassword());
                    }
                    int proxyTypeValue;
                    ProxyType type = proxySettings.getType();
                    // The switch goes through WhenMappings: a null type or http gives 1, socks
                    // gives 3 and socks4 gives 2. Example: socks has mapping value 2, so case 2
                    // sets proxyTypeValue to 3. A type absent from the mapping reads 0 and throws
                    // NoWhenBranchMatchedException.
                    switch (type == null ? -1 : WhenMappings.$EnumSwitchMapping$0[type.ordinal()]) {
                        case -1:
                        case 1:
                            proxyTypeValue = 1;
                            break;
                        case 2:
                            proxyTypeValue = 3;
                            break;
                        case 3:
                            proxyTypeValue = 2;
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    proxyOptions.setType(proxyTypeValue);
                    sshOptions.setProxyOptions(proxyOptions);
                }
                // Keep-alive values are read from stored preferences on every session creation, so
                // a changed setting applies to the next attempt.
                SessionSettings sessionSettings = new SessionSettings(TermiusStorage.getInstance().getPreferences());
                sshOptions.setKeepAliveInterval(sessionSettings.getKeepAliveInterval());
                sshOptions.setKeepAliveWantReply(sessionSettings.getKeepAliveMaxCount());
                // The factory receives the pfId, the storage service and a transport creator
                // holding these options and the rule.
                SessionFactory factory = new PortForwardingSessionCreator(pfId, SessionManager.getInstance().mSessionStorageService, new PortForwardingTransportCreator(sshOptions, pfRule));
                PortForwardingSession session;
                try {
                    session = (PortForwardingSession) factory.create();
                } catch (Exception e) {
                    session = null;
                    if (connection.getType() == ConnectionType.ssh) {
                        sshOptions.onFailed(TermiusApplication.getAppContext().getString(R.string.failed_on_create_background_session));
                    }
                    ErrorLogger.INSTANCE.recordException(e);
                    NewConnectionFlowQueue.INSTANCE.onDisconnectPortForwardingConnecting(pfId);
                }
                if (session != null) {
                    maybeSetHostChainLogger(connection, session);
                    // The new session is attached to the options only if they hold none yet.
                    if (sshOptions.getSession() == null) {
                        sshOptions.setSession(session);
                    }
                    connectPortForwardingSession(connection, pfRule, pfId, sshOptions, session);
                }
            }
        }
    }

    /**
     * An empty network string matches every entry, including keys whose session lookup returns
     * null; otherwise only sessions whose network equals the string are disconnected.
     */
    public final void disconnectAllPFRules(String network) {
        Intrinsics.checkNotNullParameter(network, "network");
        SessionStorageService sessionStorageService = SessionManager.getInstance().mSessionStorageService;
        if (sessionStorageService != null) {
            SparseArray<PortForwardingSession> sparseArray = sessionStorageService.mPortForwardedSessions;
            int[] keys = new int[sparseArray.size()];
            for (int i = 0; i < keys.length; i++) {
                keys[i] = sparseArray.keyAt(i);
            }
            // The keys are copied first because disconnectPortForwardingSession may remove
            // entries from the live array while the loop runs.
            for (int i = 0; i < keys.length; i++) {
                int keyAt = keys[i];
                BaseSession baseSession = sparseArray.get(keyAt);
                if (network.length() == 0 || (baseSession != null && Intrinsics.areEqual(baseSession.getNetwork(), network))) {
                    disconnectPortForwardingSession(keyAt);
                }
            }
        }
    }

    /**
     * A live session that has not started disconnecting is only asked to disconnect and its entry
     * is left in place here; the onDisconnect handler set in connectPortForwardingSession calls
     * removePFRule. If that disconnect throws, removePFRule runs at once. With no session, or one
     * already disconnecting, the full cleanup below runs here.
     */
    public final void disconnectPortForwardingSession(long pfId) {
        try {
            SessionStorageService sessionStorageService = SessionManager.getInstance().mSessionStorageService;
            if (sessionStorageService != null) {
                SparseArray<PortForwardingSession> sparseArray = sessionStorageService.mPortForwardedSessions;
                BaseSession baseSession2 = sparseArray.get((int) pfId);
                if (baseSession2 != null && !baseSession2.isDisconnectStarted()) {
                    try {
                        baseSession2.disconnect();
                        return;
                    } catch (Exception e) {
                        Timber.d(e);
                        removePFRule(pfId);
                        return;
                    }
                }
                // A missing DB row skips only the notification cancel; the rest of the cleanup
                // still runs.
                RuleDBModel itemByLocalId = ServiceLocator.getInstance().getPfRulesDbAdapter().getItemByLocalId(pfId);
                if (itemByLocalId != null) {
                    sessionStorageService.mNotificationHelper.cancelPortForwardingNotification(itemByLocalId);
                }
                if (baseSession2 != null) {
                    baseSession2.disconnect();
                }
                sparseArray.remove((int) pfId);
                // The stop notification is refreshed only after the entry has left the array.
                sessionStorageService.updateNotification(NotificationIds.NOTIFICATION_STOP_PORT_FORWARDING);
                this.notifyConnectionsChanged();
            }
        } catch (Throwable throwable) {
            // Any throwable, checked or not, propagates unchanged through sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Returns a new list of active rule ids in SparseArray key order, which is ascending; the list
     * is empty when there is no storage service, and editing it does not touch the sessions.
     */
    public final List<Integer> getPFRulesIds() {
        ArrayList arrayList;
        SessionStorageService sessionStorageService = SessionManager.getInstance().mSessionStorageService;
        if (sessionStorageService != null) {
            arrayList = new ArrayList();
            SparseArray<PortForwardingSession> sparseArray = sessionStorageService.mPortForwardedSessions;
            int size = sparseArray.size();
            for (int i = 0; i < size; i++) {
                arrayList.add(Integer.valueOf(sparseArray.keyAt(i)));
            }
        } else {
            arrayList = new ArrayList();
        }
        return arrayList;
    }

    /**
     * Removes bookkeeping only: cancels the rule's notification if its DB row exists, drops the
     * SparseArray entry, refreshes the stop notification and notifies listeners, without
     * disconnecting any session. Removing a key that is absent leaves the array unchanged.
     */
    public final void removePFRule(long pfId) {
        SessionStorageService sessionStorageService = SessionManager.getInstance().mSessionStorageService;
        if (sessionStorageService != null) {
            RuleDBModel itemByLocalId = ServiceLocator.getInstance().getPfRulesDbAdapter().getItemByLocalId(pfId);
            if (itemByLocalId != null) {
                sessionStorageService.mNotificationHelper.cancelPortForwardingNotification(itemByLocalId);
            }
            sessionStorageService.mPortForwardedSessions.remove((int) pfId);
            sessionStorageService.updateNotification(NotificationIds.NOTIFICATION_STOP_PORT_FORWARDING);
            this.notifyConnectionsChanged();
        }
    }


    /**
     * No action when the resolver finds no chain; createPortForwardingSession reads chains from
     * getChainForHost's return value.
     */
    @Override // chain.resolver.ChainResolver.ResolverCallback
    public void onChainDidNotSet() {
    }


    @Override // chain.resolver.ChainResolver.ResolverCallback
    public void onChainFound(ChainingHost chainingHost) {
        // Only the null check runs; the found chain is not used here.
        Intrinsics.checkNotNullParameter(chainingHost, "chainingHost");
    }

    // Rethrows checked exceptions from disconnect() without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast is unchecked and the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }


    /**
     * Holds no members; one instance is created for the static Companion field.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    /**
     * Maps ProxyType ordinals to switch cases 1 to 3, leaving other slots at 0. Each assignment
     * sits in its own try so a constant missing from the enum at runtime raises a NoSuchFieldError
     * that is swallowed, leaving that slot 0.
     */
    public static final class WhenMappings {
        public static final int[] $EnumSwitchMapping$0;

        static {
            int[] mapping = new int[ProxyType.values().length];
            try {
                mapping[ProxyType.http.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
            }
            try {
                mapping[ProxyType.socks.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
            }
            try {
                mapping[ProxyType.socks4.ordinal()] = 3;
            } catch (NoSuchFieldError e) {
            }
            $EnumSwitchMapping$0 = mapping;
        }
    }

    public static final int $stable = 8;
}
