/*
 * Starts and opens terminal sessions and reacts once they connect or fail. A start first merges
 * group defaults into the host and allocates a session id. The active connection for that id is
 * then queued on the connection flow, which in turn leads to startConnection registering it with
 * SessionManager together with a SessionCreatedListener. When the session connects, the listener
 * updates the host's usage data in the hosts database, sends analytics and runs any startup
 * snippet. It may then bring TerminalActivity to the front for the session id. A failed connect
 * only updates the host's interaction date.
 */
package com.valmenex.termius.libtermius.wrappers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.app.TermiusStorage;
import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.interactors.snippets.SnippetVariablesInteractor;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.BaseConnection;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.SnippetItem;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.properties.ConnectionProperties;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.models.snippet.SnippetSourceOrigin;
import com.server.auditor.ssh.client.ssh.terminal.TerminalActivity;

import app.analytics.AvoEvents;
import app.analytics.Analytics;
import app.applock.keystore.SaltedValueUtils;
import autocomplete.AutocompleteEnabledEvent;
import app.connection.HistoryUpdatedEvent;
import app.di.ActivityLifecycleTracker;
import app.di.ServiceLocator;
import app.di.ServiceLocator2;
import app.hosts.config.GroupTypeResolver;
import app.hosts.config.HostConfigResolver;
import app.hosts.config.PropertiesRepository;
import app.keystore2.KeyValueStorage;
import app.terminal.input.SessionListener;
import app.ui.DateTimeHelper;
import app.ui.ServiceHolder;

import kotlin.text.Charsets;

import sessionstore.SnippetExecutionResult;
import sessionstore.TerminalConnectionHolder;

import java.nio.charset.Charset;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import callbacks.SessionCallback;

import terminal.TerminalSession;

import terminalconfig.TerminalSettings;

import com.valmenex.terminal.sessions.common.base.BaseSession;

import connection.ConnectionType;

public class TerminalConnectionManager {

    /**
     * Only a Host that has a group is changed. SSH group defaults, Telnet group defaults or both
     * are applied depending on the resolved group type, and any other type leaves the host as it
     * is.
     */
    public static void mergeGroupConfig(Connection connection) {
        if (connection instanceof Host) {
            Host h = (Host) connection;
            SyncableModel group = h.getGroup();
            if (group == null) {
                return;
            }

            ConnectionType groupType = GroupTypeResolver.resolveGroupType(group.getIdInDatabase());
            switch (groupType) {
                case ssh:
                    HostConfigResolver.applyGroupDefaults(h);
                    break;
                case telnet:
                    PropertiesRepository.applyGroupDefaults(h);
                    break;
                case both_ssh_telnet:
                    HostConfigResolver.applyGroupDefaults(h);
                    PropertiesRepository.applyGroupDefaults(h);
                    break;
                default:
                    break;
            }
        }
    }

    public static void enqueueStartTerminalSession(Connection connection) {
        enqueueStartTerminalSession(connection, null);
    }

    public static void enqueueStartTerminalSession(Connection connection, SessionCallback callback) {
        enqueueStartTerminalSession(connection, callback, false);
    }


    /**
     * Returns the allocated id even when no active connection exists for it, in which case nothing
     * is queued and the callback is never passed on.
     */
    public static int enqueueStartTerminalSession(Connection connection, SessionCallback callback, boolean startupSnippetOnly) {
        /* Merge the host config with its group config, if the host has a group */
        mergeGroupConfig(connection);

        int id = SessionManager.getInstance().allocateNextTerminalSessionId(connection);
        ActiveConnection activeConnection = SessionManager.getInstance().getActiveConnection(id);
        if (activeConnection != null) {
            NewConnectionFlowQueue.INSTANCE.startTerminalSession(activeConnection, startupSnippetOnly, callback);
        }

        return id;
    }

    /**
     * The CLEAR_TOP and SINGLE_TOP flags reuse a TerminalActivity already on the stack instead of
     * stacking a new one. The session id travels in the "parameter_history" extra.
     */
    public static void openActiveTerminalSession(Context context, int id) {
        Intent i = new Intent(context, TerminalActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle args = new Bundle();
        i.putExtra("parameter_history", id).putExtras(args);
        context.startActivity(i);
    }

    /**
     * Opens the first active session whose host id equals the connection's id. If none matches, a
     * new session is queued instead.
     */
    public static void openLastActiveTerminalSession(Context context, Connection connection) {
        for (ActiveConnection session : SessionManager.getInstance().getActiveTerminalConnection()) {
            if (session.getHostId() != null && session.getHostId().equals(connection.getId())) {
                openActiveTerminalSession(context, (int)session.getId());
                return;
            }
        }

        enqueueStartTerminalSession(connection);
    }

    /**
     * The connection's own id is used as the session id, and nothing happens unless SessionManager
     * already holds an active connection under that id.
     */
    private static int startConnection(Connection connection, boolean showFtpButton, boolean isExecuteFtp, String command, boolean startupSnippetOnly) {
        int id = (int)connection.getId();
        Resources resources = TermiusApplication.getInstance().getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        ActiveConnection activeConnection = SessionManager.getInstance().getActiveConnection(id);

        if (activeConnection != null) {
            activeConnection.setSftpCommand(command);
            activeConnection.setSftpEdit(showFtpButton);
            activeConnection.setQuickSftpEdit(isExecuteFtp);
            // Terminal settings are built from stored preferences, assets and the display's scaled
            // density. Their color scheme is copied onto the active connection before the session
            // is connected.
            TerminalSettings settings = new TerminalSettings(
                    TermiusStorage.getInstance().getPreferences(),
                    resources.getAssets(),
                    activeConnection,
                    displayMetrics.scaledDensity);
            activeConnection.setColorScheme(settings.getColorScheme());
            SessionManager.getInstance().connectTerminalSession(activeConnection, settings, id, new SessionCreatedListener(id, startupSnippetOnly), startupSnippetOnly);

            // A blank snippet result is stored under the session id only when a startup snippet
            // exists, so that the shell transport can later fill in its exit code.
            if (activeConnection.getSshProperties() != null &&
                    activeConnection.getSshProperties().getStartupSnippet() != null) {
                SnippetExecutionResult snippetExecutionResult = new SnippetExecutionResult();
                snippetExecutionResult.setSessionId(id);
                SessionManager.getInstance().putSnippetExecutionResult(id, snippetExecutionResult);
            }
        }

        return id;
    }

    public static void startTerminalSession(Connection connection, SessionCallback callback, boolean startupSnippetOnly) {
        // A null or zero port falls back to the standard port, 22 for SSH and 23 for Telnet; any
        // other value is kept.
        if (connection.getSshProperties() != null &&
                (connection.getSshProperties().getPort() == null ||
                        connection.getSshProperties().getPort() == 0)) {
            connection.getSshProperties().setPort(22);
        }

        if (connection.getTelnetProperties() != null &&
                (connection.getTelnetProperties().getPort() == null ||
                        connection.getTelnetProperties().getPort() == 0)) {
            connection.getTelnetProperties().setPort(23);
        }

        ActiveConnection activeConnection = new ActiveConnection(connection);
        activeConnection.setSftpCommand(connection.getSftpCommand());
        activeConnection.setSftpEdit(connection.isSftpEdit());
        activeConnection.setQuickSftpEdit(connection.isQuickSftpEdit());

        // The SFTP command and edit flags are read from the connection itself. The callback, if
        // given, receives the id that startConnection returns.
        int idOfStartedSession = startConnection(connection, connection.isSftpEdit(), connection.isQuickSftpEdit(), connection.getSftpCommand(), startupSnippetOnly);
        if (callback != null) {
            callback.onSessionStarted(idOfStartedSession);
        }
    }

    /**
     * Listener bound to one session id. It finds its connection again through the session storage
     * service, and the only-snippet flag changes what it does.
     */
    private static final class SessionCreatedListener implements SessionListener {

        private final SnippetVariablesInteractor snippetVariablesInteractor;
        private final int mSessionId;
        private boolean mIsOnlySnippet;

        private SessionCreatedListener(int sessionId, boolean isOnlySnippet) {
            this.snippetVariablesInteractor = new SnippetVariablesInteractor(TermiusStorage.getInstance());
            mSessionId = sessionId;
            mIsOnlySnippet = isOnlySnippet;
        }

        @Override
        public void onSessionConnected(BaseSession session) {
            SessionStorageService sessionStorageService = SessionManager.getInstance().mSessionStorageService;
            if (sessionStorageService == null) {
                return;
            }
            TerminalConnectionHolder holder = sessionStorageService.mTerminalSessions.get(mSessionId);
            if (holder == null) {
                return;
            }
            Connection connection = holder.getActiveConnection();

            DbAdapterAbstract hostsDB = ServiceLocator.getInstance().getHostsDbAdapter();
            if (connection.getHostId() != null) {
                HostDBModel hostDBModel = (HostDBModel) hostsDB.getItemByLocalId(connection.getHostId());
                // A shared host is updated only when shared hosts are editable. The update sets
                // the recent connection and interaction dates to now, adds one to the use counter,
                // saves the row and posts a history event.
                if (hostDBModel != null && (!hostDBModel.isShared() || TermiusStorage.getInstance().isSharedHostsEditable())) {
                    hostDBModel.setRecentConnectionDate(DateTimeHelper.formatDateTime(new Date()));
                    hostDBModel.setUseCounter(hostDBModel.getUseCounter() + 1);
                    hostDBModel.setInteractionDate(DateTimeHelper.formatDateTime(new Date()));
                    hostsDB.editByLocalId(hostDBModel.getIdInDatabase(), hostDBModel.toContentValues());
                    ServiceHolder.getService().post(new HistoryUpdatedEvent());
                }
            }

            // Stays true for Telnet and serial sessions, and for SSH or local sessions whose
            // properties are null, so those sessions are shown.
            boolean showTerminal = true;

            switch (connection.getType()) {
                case ssh: {
                    SshProperties sshProperties = connection.getSshProperties();
                    if (!mIsOnlySnippet) {
                        // Mosh takes priority over port forwarding, and port forwarding over plain
                        // SSH. For example, a host with both Mosh and port forwarding set is
                        // reported as MOSH.
                        String connectionType = AvoEvents.ConnectionType.SSH.toString();
                        if (sshProperties != null) {
                            if (sshProperties.isUseMosh()) {
                                connectionType = AvoEvents.ConnectionType.MOSH.toString();
                            } else if (sshProperties.isIsPortForwarding() != null &&
                                    sshProperties.isIsPortForwarding()) {
                                connectionType = AvoEvents.ConnectionType.PORT_FORWARDING.toString();
                            }
                        }
                        // The first-launch time is saved only when the chosen type, lowercased,
                        // matches the plain ssh constant, so Mosh and port-forwarding sessions
                        // never set it.
                        if (ConnectionType.ssh.toString().equals(connectionType.toLowerCase())) {
                            saveFirstLaunchTimeOfTerminalSession();
                        }
                        Analytics.getInstance().trackConnectionEvent(connection, connectionType);

                        if (sshProperties != null) {
                            SnippetItem snippetItem = sshProperties.getStartupSnippet();
                            if (snippetItem != null) {
                                // Setting execute to true makes startSnippet append a carriage
                                // return, so the startup snippet is run and not just typed.
                                snippetItem.setExecute(true);
                                startSnippet((TerminalSession) session, snippetItem);
                                sendStartupSnippetExecutedEvent(snippetItem);
                            }
                            // The terminal is shown only when the connection asks for it, the
                            // connection flow is not busy, and no other sessions are waiting in the
                            // queue.
                            showTerminal = sshProperties.isNeedShowTerminal() &&
                                    !ServiceLocator2.INSTANCE.getConfigStore().isBusy() &&
                                    NewConnectionFlowQueue.INSTANCE.terminalSessionQueueSize() == 0;
                        }
                    } else {
                        // In only-snippet mode the terminal is never shown. The snippet is sent
                        // with its own execute flag, and the analytics event names the snippets
                        // screen as its source instead of the startup source.
                        showTerminal = false;
                        if (sshProperties != null) {
                            SnippetItem snippetItem = sshProperties.getStartupSnippet();
                            if (snippetItem != null) {
                                startSnippet((TerminalSession) session, snippetItem);
                                List variableStructures = snippetVariablesInteractor.parseVariables(snippetItem.getScriptStructure());
                                int variablesCount = snippetVariablesInteractor.countVariables(variableStructures);
                                Analytics.getInstance().sendKeyButtonPressed(SnippetSourceOrigin.SNIPPETS_SCREEN, snippetItem.isShared(),
                                        snippetItem.getPackageId(), variablesCount, String.valueOf(snippetItem.getRemoteId()));
                            }
                        }
                    }
                } break;
                case local: {
                    if (!mIsOnlySnippet) {
                        Analytics.getInstance().trackConnectionEvent(connection, AvoEvents.ConnectionType.LOCAL.toString());
                    }
                    ConnectionProperties connectionProperties = connection.getLocalProperties();
                    if (connectionProperties != null) {
                        SnippetItem snippetItem = connectionProperties.getStartupSnippet();
                        if (snippetItem != null) {
                            startSnippet((TerminalSession) session, snippetItem);
                            if (!mIsOnlySnippet) {
                                sendStartupSnippetExecutedEvent(snippetItem);
                            }
                        }

                        // A local session is shown only outside only-snippet mode and when its
                        // properties ask for it.
                        showTerminal = !mIsOnlySnippet && connectionProperties.isNeedShowTerminal();
                    }
                } break;
                case telnet: {
                    if (!mIsOnlySnippet) {
                        Analytics.getInstance().trackConnectionEvent(connection, AvoEvents.ConnectionType.TELNET.toString());
                    }
                } break;
                case serial: {
                    if (!mIsOnlySnippet) {
                        Analytics.getInstance().trackConnectionEvent(connection, AvoEvents.ConnectionType.SERIAL.toString());
                    }
                } break;
            }

            // Autocomplete is on unless the new-connection preference is stored as false, and an
            // event is posted only when it is enabled.
            boolean autocompleteEnabled = TermiusStorage.getInstance().getPreferences().getBoolean(
                    TermiusApplication.getInstance().getString(
                            R.string.settings_key_enable_ac_for_new_connection), true);
            ((TerminalSession) session).setAutocompleteEnabled(autocompleteEnabled);
            if (autocompleteEnabled)
                ServiceHolder.getService().post(new AutocompleteEnabledEvent());

            // The activity is opened only when showTerminal holds and the salted boolean read back
            // from key-value storage parses to false. The value is decoded with the same UTF-8
            // charset used to build the key.
            String enableTerminalSessionCards =
                    SaltedValueUtils.buildSaltedKey(true, "6170705F6C6F636B6564");
            Charset charset = Charsets.UTF_8;
            byte[] key = enableTerminalSessionCards.getBytes(charset);
            KeyValueStorage keyValueStorage = TermiusStorage.getInstance().getKeyValueStorage();
            if (showTerminal && !SaltedValueUtils.parseSaltedBoolean(
                    new String(
                            keyValueStorage.getBytes("6170705F6C6F636B6564", key),
                            charset),
                    "6170705F6C6F636B6564",
                    true)) {
                Activity currentActivity = ActivityLifecycleTracker.Companion.getCurrentActivity();
                // With no current activity there is nothing to start from, so the terminal is not
                // opened.
                if (currentActivity != null) {
                    Bundle args = new Bundle();
                    Intent i = new Intent(currentActivity, TerminalActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    i.putExtra("parameter_history", mSessionId).putExtras(args);
                    currentActivity.startActivity(i);
                }
            }
        }

        /**
         * Does nothing when analytics is disabled. Otherwise it counts the snippet's variables
         * from its script structure and reports them with the startup source.
         */
        private void sendStartupSnippetExecutedEvent(SnippetItem snippetItem) {
            if (!TermiusStorage.getInstance().isAnalyticsEnabled()) {
                return;
            }
            List variableStructures = snippetVariablesInteractor.parseVariables(snippetItem.getScriptStructure());
            int variablesCount = snippetVariablesInteractor.countVariables(variableStructures);
            Analytics.getInstance().sendKeyButtonPressed(SnippetSourceOrigin.STARTUP, snippetItem.isShared(), snippetItem.getPackageId(), variablesCount, String.valueOf(snippetItem.getRemoteId()));
        }

        /**
         * An empty or null script sends nothing. With the execute flag set, the script is followed
         * by "\r" so the shell runs it. Without it, the text is left on the input line.
         */
        private void startSnippet(TerminalSession session, SnippetItem snippetItem) {
            if (TextUtils.isEmpty(snippetItem.getScript())) {
                return;
            }

            if (snippetItem.isExecute()) {
                session.sendText(snippetItem.getScript() + "\r");
            } else {
                session.sendText(snippetItem.getScript());
            }
        }

        private final long zeroMs = 0;

        /**
         * Only the first save wins: the stored time is written only while the preference still
         * reads as zero. For example, once it holds a timestamp, later SSH sessions leave it
         * unchanged.
         */
        private void saveFirstLaunchTimeOfTerminalSession() {
            long lastSavedTimeOfLaunch = TermiusStorage.getInstance().getPreferences().getLong(TIME_OF_FIRST_SUCCESSFUL_TERMINAL_SESSION_LAUNCH, zeroMs);

            if (lastSavedTimeOfLaunch != zeroMs) {
                return;
            }

            TermiusStorage.getInstance().getPreferences().edit().putLong(TIME_OF_FIRST_SUCCESSFUL_TERMINAL_SESSION_LAUNCH, System.currentTimeMillis()).apply();
        }

        private static final String TIME_OF_FIRST_SUCCESSFUL_TERMINAL_SESSION_LAUNCH = "time_of_first_successful_terminal_session";

        @Override
        public void onSessionDisconnected(BaseSession session) {
        }

        /**
         * Unlike the connected path, a failed connect also returns on a null connection. It
         * changes only the host's interaction date, not its use counter or recent connection date,
         * and follows the same rule for shared hosts.
         */
        @Override
        public void onSessionConnectFailed(int errorCode) {
            SessionStorageService sessionStorageService = SessionManager.getInstance().mSessionStorageService;
            if (sessionStorageService == null) {
                return;
            }
            TerminalConnectionHolder holder = sessionStorageService.mTerminalSessions.get(mSessionId);
            if (holder == null) {
                return;
            }
            Connection connection = holder.getActiveConnection();
            if (connection == null) {
                return;
            }

            DbAdapterAbstract hostsDB = ServiceLocator.getInstance().getHostsDbAdapter();
            if (connection.getHostId() != null) {
                HostDBModel hostDBModel = (HostDBModel) hostsDB.getItemByLocalId(connection.getHostId());
                if (hostDBModel != null && (!hostDBModel.isShared() || TermiusStorage.getInstance().isSharedHostsEditable())) {
                    hostDBModel.setInteractionDate(DateTimeHelper.formatDateTime(new Date()));
                    hostsDB.editByLocalId(hostDBModel.getIdInDatabase(), hostDBModel.toContentValues());
                }
            }
        }
    }
}
