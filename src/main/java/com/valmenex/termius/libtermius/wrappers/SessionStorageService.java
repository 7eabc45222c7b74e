/*
 * Keeps live SSH-related sessions of several kinds in memory inside an Android bound service, and
 * ties the service's lifetime, wake lock and foreground notification to whether any of them exist.
 * Create and teardown calls are forwarded to helper objects held by the SessionManager singleton,
 * while the SessionStorage save methods fill this service's int-keyed SparseArray maps. Each save
 * of a terminal, SFTP or port forwarding session can refresh the main notification, which promotes
 * the service to the foreground the first time. A network callback registered in onCreate records
 * the current network and, when a network is lost, asks the helpers to close the sessions tied to
 * it. When a client unbinds with no counted sessions left, a delayed stopSelf is scheduled, and a
 * new bind cancels it.
 */
package com.valmenex.termius.libtermius.wrappers;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.SparseArray;

import com.valmenex.terminal.transport.ssh.portforwarding.IPFRule;
import com.valmenex.termius.libtermius.SshAgentStorage;
import com.valmenex.termius.libtermius.SshAgentStorageObserver;
import com.valmenex.termius.libtermius.wrappers.arch.ExecCommand;
import com.valmenex.termius.libtermius.wrappers.sftp.FileSystemSession;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.BaseConnection;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.connections.Connection;

import app.terminal.input.SessionListener;

import logging.StringBuilderLogger;

import sessionstore.SessionStorage;
import sessionstore.SnippetExecutionResult;
import sessionstore.TerminalConnectionHolder;

import logging.ErrorLogger;

import app.notifications.NotificationHelper;
import app.notifications.NotificationIds;

import app.analytics.Analytics;

import terminal.TerminalSession;

import sessions.SessionType;

import terminalconfig.SessionSettings;
import terminalconfig.TerminalSettings;

import java.util.List;
import java.util.UUID;

import timber.log.Timber;

public class SessionStorageService extends Service implements SessionStorage {
    /**
     * Static, so the value is shared by every instance of the service. It records whether
     * startForeground last succeeded, which lets updateNotification choose between a plain notify
     * and a fresh startForeground call. onCreate resets it to false before any session is stored.
     */
    static boolean isForegroundServiceStarted = true;
    /**
     * Single local binder returned to every client from onBind; its one method hands back this
     * service instance, so clients must run in the same process.
     */
    private final SessionStorageServiceBinder mBinder = new SessionStorageServiceBinder();
    /**
     * Intent extra holding a long id; getExtraId reads it with -1 as the default when it is
     * absent.
     */
    public static final String EXTRA_CONNECTION_ID_CLOSE = "connection_close_item";
    /**
     * Terminal holders keyed by the database connection id narrowed to int.
     * allocateTerminalSessionId can create a holder before its TerminalSession exists, and
     * saveTerminalSession reuses that holder.
     */
    final SparseArray<TerminalConnectionHolder> mTerminalSessions = new SparseArray<>();
    final SparseArray<FileSystemSession> mLibTermiusSftpSessions = new SparseArray<>();
    /**
     * Exec sessions, and the host chains below, are stored but not counted by isSessionsExisted,
     * so on their own they neither keep the notification up nor block the delayed stop in
     * onUnbind.
     */
    final SparseArray<ExecSession> execSessions = new SparseArray<>();
    final SparseArray<PortForwardingSession> mPortForwardedSessions = new SparseArray<>();
    final SparseArray<HostChainSession> mHostChainSessions = new SparseArray<>();
    private final SparseArray<SnippetExecutionResult> mSnippetExecutionResults = new SparseArray<>();
    public static final String ACTION_CLOSE_CHOSEN_CONNECTION = "action_close_chosen_connection";
    public static final String ACTION_CLOSE_PF_RULE = "action_close_port_forwarding_rule";
    public static final String TAG_WAKE_LOCK = "Termius:wake_lock";
    /**
     * Holds at most one delayed stopSelf runnable; onUnbind replaces it, and onBind or
     * cancelPendingStop removes it from mHandler.
     */
    private Runnable pendingStop = null;
    private Handler mHandler;
    /**
     * Passed to WakeLock.acquire as its timeout in milliseconds, after which the lock releases
     * itself even if onDestroy never runs.
     */
    private static final long WAKE_ACQUIRE = 1000000000;
    private ConnectivityManager mConnectivityManager;
    private ConnectivityManager.NetworkCallback mNetworkCallback;
    private SshAgentStorage mSshAgentStorage;
    private PowerManager.WakeLock mWakeLock = null;
    /**
     * Network.toString() of the most recently available network, stamped onto each terminal
     * session as it is saved; it stays empty until the callback reports a network.
     */
    private String availableNetwork = "";
    NotificationHelper mNotificationHelper;

    /**
     * Maps a session kind to its teardown; only the three listed kinds are handled, and any other
     * SessionType falls through and does nothing. SFTP teardown is always asked for a manual
     * disconnect.
     */
    private void disconnectSession(SessionType sessionType, int id) {
        switch (sessionType) {
            case Terminal:
                disconnectTerminalSession(id);
                break;
            case FileSystem:
                disconnectSftpSession(id, true);
                break;
            case Background:
                disconnectPFRule(id);
                break;
        }
    }

    /**
     * Creates the agent storage with an observer that only logs state changes. onDestroy disposes
     * it and sets it to null, so getSshAgentStorage returns null after that.
     */
    private void initSshAgentStorage() {
        SshAgentStorageObserver observer = new SshAgentStorageObserver() {
            @Override
            public void onStateChanged(int eventType) {
                Timber.d("--- SshAgentStorageObserver onStateChanged eventType " + eventType);
            }
        };
        mSshAgentStorage = new SshAgentStorage(observer);
    }

    /**
     * True when at least one terminal holder, SFTP session or port forwarding session is stored. A
     * terminal holder counts even when no TerminalSession has been attached to it yet.
     */
    private boolean isSessionsExisted() {
        return mTerminalSessions.size() != 0 || mLibTermiusSftpSessions.size() != 0 || mPortForwardedSessions.size() != 0;
    }

    /**
     * Reserves the slot for a terminal connection before its session exists, so
     * getActiveConnection works at once. An existing holder under the same id is replaced, and any
     * session it held is dropped from the map.
     */
    public void allocateTerminalSessionId(int id, ActiveConnection connection) {
        TerminalConnectionHolder connectionHolder = new TerminalConnectionHolder();
        connectionHolder.setActiveConnection(connection);
        mTerminalSessions.put(id, connectionHolder);
    }

    /**
     * Does the same removal that onBind performs, and does nothing when no stop is pending.
     */
    void cancelPendingStop() {
        if (pendingStop != null) {
            mHandler.removeCallbacks(pendingStop);
            pendingStop = null;
            Timber.d("SessionManager: SessionStorageService cancelPendingStop");
        }
    }

    /**
     * Called from onLostNetwork with the lost network's string; the helper decides which terminal
     * sessions match it.
     */
    public void closeAllRemoteTerminalSessions(String network) {
        SessionManager.getInstance().terminalSessionHelper.closeAllRemoteTerminalSessions(network);
    }

    public void closeHostChainSession(int hostChainId) {
        SessionManager.getInstance().hostChainSessionHelper.closeHostChainSession(hostChainId);
    }

    /**
     * Drops foreground state and removes every notification even while sessions exist.
     * openNotification, or the next updateNotification with counted sessions, brings the main
     * notification back.
     */
    public void closeNotification() {
        isForegroundServiceStarted = false;
        stopForeground(true);
        mNotificationHelper.cancelAllNotifications();
    }

    /**
     * Takes a fresh id from SessionManager and stamps the connection with a new random UUID before
     * the helper starts the session, so repeated calls with the same Connection object overwrite
     * its earlier UUID. The id is returned at once, so the caller can track the session.
     */
    public int createExecSession(Connection connection, ExecCommand command, SessionListener sessionListener, SessionSettings settings) {
        int newId = SessionManager.getInstance().allocateNextExecSessionId();
        connection.setUUID(UUID.randomUUID().toString());
        SessionManager.getInstance().execSessionHelper.createExecSession(connection, command, newId, sessionListener, settings);
        return newId;
    }

    public void createHostChainSession(List<Host> hostChain, InfoActivityRequest requestData) {
        SessionManager.getInstance().hostChainSessionHelper.createHostChainSession(hostChain, requestData);
    }

    public void createPortForwardingSession(Connection connection, IPFRule pfRule, long clickTime) {
        SessionManager.getInstance().portForwardingSessionHelper.createPortForwardingSession(connection, pfRule, clickTime);
    }

    /**
     * Opening sftp session in Libtermius
     */
    public void createSftpSession(Connection connection, int dbConnectionId, SessionListener sessionListener) {
        // The helper call is deferred into a callback handed to the flow queue together with the
        // connection and host ids. The session is therefore created when the queue runs the
        // callback, which may be after this method returns.
        NewConnectionFlowQueue.INSTANCE.startSftpSession(dbConnectionId, connection.getHostId(), () -> {
            SessionManager.getInstance().sftpSessionHelper.createSftpSession(connection, dbConnectionId, sessionListener);
            return null;
        });
    }

    public void createTerminalSession(Connection connection, TerminalSettings terminalSettings, int dbConnectionId, SessionListener sessionListener, boolean needSave) {
        SessionManager.getInstance().terminalSessionHelper.createTerminalSession(connection, terminalSettings, dbConnectionId, sessionListener, needSave);
        // Analytics tracking runs after the helper call and uses the same needSave flag.
        Analytics.getInstance().trackConnectionStart(connection, needSave);
    }

    public void disconnectAllPFRules() {
        disconnectAllPFRules("");
    }

    /**
     * Tears down terminals first, then SFTP sessions, then port forwarding rules; exec sessions
     * and host chains are not touched here.
     */
    public void disconnectAllSession() {
        disconnectAllTerminalSessions();
        disconnectAllSftpSessions();
        disconnectAllPFRules();
    }

    public void disconnectAllSftpSessions() {
        disconnectAllSftpSessions("");
    }

    public void disconnectAllTerminalSessions() {
        SessionManager.getInstance().terminalSessionHelper.disconnectAllTerminalSessions();
    }

    public void disconnectHostSftpSession(long hostId) {
        SessionManager.getInstance().sftpSessionHelper.disconnectHostSftpSession(hostId);
    }

    public void disconnectPFRule(long id) {
        SessionManager.getInstance().portForwardingSessionHelper.disconnectPortForwardingSession(id);
    }

    public void disconnectSftpSession(long id, boolean needManualDisconnect) {
        SessionManager.getInstance().sftpSessionHelper.disconnectSftpSession(id, needManualDisconnect);
    }

    public void disconnectTerminalSession(int id) {
        SessionManager.getInstance().terminalSessionHelper.disconnectTerminalSession(id);
    }

    /**
     * Returns null when no holder exists for the id. A holder made by allocateTerminalSessionId
     * yields its connection even before a session is attached.
     */
    public ActiveConnection getActiveConnection(int dbConnectionId) {
        TerminalConnectionHolder connectionHolder = mTerminalSessions.get(dbConnectionId, null);
        if (connectionHolder != null) {
            return connectionHolder.getActiveConnection();
        } else {
            return null;
        }
    }

    public List<ActiveConnection> getActiveTerminalConnection() {
        return SessionManager.getInstance().terminalSessionHelper.getActiveTerminalConnection();
    }

    public PortForwardingSession getBackgroundSession(long dbConnectionId) {
        // The long id is narrowed to int to match the SparseArray key, as every save method does
        // when it stores.
        return mPortForwardedSessions.get((int) dbConnectionId);
    }

    public ExecSessionHelper getExecSessionHelper() {
        return SessionManager.getInstance().execSessionHelper;
    }

    protected long getExtraId(Intent intent) {
        // Returns -1 when the extra is missing; onStartCommand treats -1 as no id.
        return intent.getLongExtra(SessionStorageService.EXTRA_CONNECTION_ID_CLOSE, -1);
    }

    public HostChainSession getHostChainSession(int hostChainId) {
        return mHostChainSessions.get(hostChainId, null);
    }

    public FileSystemSession getLibTermiusSftpSession(long dbConnectionId) {
        return mLibTermiusSftpSessions.get((int) dbConnectionId);
    }

    public List<Integer> getPFRulesIds() {
        return SessionManager.getInstance().portForwardingSessionHelper.getPFRulesIds();
    }

    public List<Integer> getSftpSessionIds() {
        return SessionManager.getInstance().sftpSessionHelper.getSftpSessionIds();
    }

    public SnippetExecutionResult getSnippetExecutionResult(int resultId) {
        return mSnippetExecutionResults.get(resultId, null);
    }

    public TerminalConnectionHolder getTerminalConnectionHolder(int dbConnectionId) {
        return mTerminalSessions.get(dbConnectionId, null);
    }

    public TerminalSession getTerminalSession(long dbConnectionId) {
        // Yields null both when no holder is stored and when the holder has no session yet, as
        // after allocateTerminalSessionId alone.
        TerminalConnectionHolder connectionHolder = mTerminalSessions.get((int) dbConnectionId);

        if (connectionHolder != null && connectionHolder.getTerminalSession() != null) {
            return connectionHolder.getTerminalSession();
        } else {
            return null;
        }
    }

    public TerminalSessionHelper getTerminalSessionHelper() {
        return SessionManager.getInstance().terminalSessionHelper;
    }

    public List<Integer> getTerminalSessionIds() {
        return SessionManager.getInstance().terminalSessionHelper.getTerminalSessionIds();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A new client binding cancels the stop scheduled by an earlier onUnbind, so the service
        // survives an unbind followed by a bind within the delay.
        if (pendingStop != null) {
            mHandler.removeCallbacks(pendingStop);
            pendingStop = null;
            Timber.d("SessionManager: SessionStorageService onBind cancel stop");
        }
        Timber.d("SessionManager: SessionStorageService onBind");
        return this.mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Reset here because the static flag may still hold the value left by an earlier instance,
        // and a newly created service is not in the foreground.
        isForegroundServiceStarted = false;
        // Uses the looper of the thread running onCreate, which for a service is the main thread;
        // the delayed stop posted in onUnbind runs there.
        mHandler = new Handler();
        mConnectivityManager = (ConnectivityManager)
                TermiusApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        mNetworkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                Timber.d("---NetworkCallback onAvailable network %s", network);
                // Each newly available network overwrites this, so with several networks up it
                // holds whichever one was reported last.
                availableNetwork = network.toString();
                super.onAvailable(network);
            }

            @Override
            public void onLosing(Network network, int maxMsToLive) {
                Timber.d("---NetworkCallback onLosing network %s; maxMsToLive %d", network, maxMsToLive);
                super.onLosing(network, maxMsToLive);
            }

            @Override
            public void onLost(Network network) {
                Timber.d("---NetworkCallback onLost network %s", network);
                // Clears the stored network only when it is the one lost. Losing some other
                // network leaves it as it is, but the sessions tied to the lost network are still
                // closed below.
                if (availableNetwork.equals(network.toString())) {
                    availableNetwork = "";
                }
                onLostNetwork(network.toString());
                super.onLost(network);
            }
        };
        // A default request with no capabilities or transports added, so the callback hears about
        // networks that match the builder's defaults.
        NetworkRequest request = new NetworkRequest.Builder()
                .build();
        // Paired with unregisterNetworkCallback in onDestroy.
        mConnectivityManager.registerNetworkCallback(request, mNetworkCallback);
        Timber.d("SessionManager: SessionStorageService onCreate()");
        mNotificationHelper = new NotificationHelper(getApplicationContext());
        initSshAgentStorage();
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        if (powerManager != null) {
            // A partial wake lock keeps the CPU running while the screen is off. It is acquired
            // once per service instance with the timeout and released in onDestroy if it is still
            // held.
            mWakeLock = powerManager.newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK,
                    TAG_WAKE_LOCK
            );
        }
        if (mWakeLock != null) {
            mWakeLock.acquire(WAKE_ACQUIRE);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered first, so onLost cannot call onLostNetwork while the teardown below runs.
        mConnectivityManager.unregisterNetworkCallback(mNetworkCallback);
        super.onDestroy();

        if (mWakeLock != null) {
            // Checked because releasing a reference-counted wake lock that is no longer held, for
            // example after its timeout expired, throws.
            if (mWakeLock.isHeld()) {
                mWakeLock.release();
            }
        }
        // Runs before disconnectAllSession, while the maps still hold any remaining sessions. If
        // some are counted, the destroy notification shows their counts; otherwise foreground
        // state and notifications are cleared.
        updateNotification(NotificationIds.NOTIFICATION_DESTROY_SERVICE);
        disconnectAllSession();
        // Clears SessionManager's reference to this service's binder once the disconnects have
        // been requested.
        SessionManager.getInstance().clearSessionStorageServiceBinder();
        if (mSshAgentStorage != null) {
            mSshAgentStorage.dispose();
            mSshAgentStorage = null;
        }
        isForegroundServiceStarted = false;
    }

    /**
     * Closes remote terminal sessions, SFTP sessions and port forwarding rules using the lost
     * network's string; exec sessions and host chains are left alone.
     */
    public void onLostNetwork(String network) {
        closeAllRemoteTerminalSessions(network);
        disconnectAllSftpSessions(network);
        disconnectAllPFRules(network);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // Only the two close actions are acted on. A null intent, an empty or unknown action, or a
        // missing id leaves every session untouched.
        if (intent != null) {
            if (!TextUtils.isEmpty(intent.getAction())) {
                if (SessionStorageService.ACTION_CLOSE_CHOSEN_CONNECTION.equals(intent.getAction())) {
                    long connectionIdClose = getExtraId(intent);
                    if (connectionIdClose != -1) {
                        // The long extra is narrowed to int to reach the terminal map key.
                        disconnectSession(SessionType.Terminal, (int) connectionIdClose);
                    }
                } else if (SessionStorageService.ACTION_CLOSE_PF_RULE.equals(intent.getAction())) {
                    long pfRuleIdClose = getExtraId(intent);
                    if (pfRuleIdClose != -1) {
                        disconnectSession(SessionType.Background, (int) pfRuleIdClose);
                    }
                }
            }
        }
        Timber.d("SessionManager: SessionStorageService onStartCommand");
        // If the process is killed, the system does not recreate the service on its own, so
        // sessions are not brought back automatically.
        return START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // The stop is scheduled only when no terminal, SFTP or port forwarding session remains;
        // otherwise the service keeps running while unbound.
        if (!isSessionsExisted()) {
            Timber.d("SessionManager: SessionStorageService onUnbind pending stop");
            // Removes any older pending stop, so only the newest countdown can fire.
            if (pendingStop != null) {
                mHandler.removeCallbacks(pendingStop);
            }
            pendingStop = () -> {
                Timber.d("SessionManager: SessionStorageService onUnbind stopSelf");
                SessionStorageService.this.stopSelf();
            };
            // Delay of 10000 ms; a bind within that window removes the runnable in onBind.
            mHandler.postDelayed(pendingStop, 10000);
        }
        return super.onUnbind(intent);
    }

    public void openNotification() {
        // Starts the foreground notification with the current counts only when counted sessions
        // exist, and leaves isForegroundServiceStarted unchanged.
        if (isSessionsExisted()) {
            startForeground(NotificationHelper.MAIN_NOTIFICATION_ID, mNotificationHelper.buildMainNotification(NotificationIds.NOTIFICATION_NONE, mTerminalSessions.size(), mLibTermiusSftpSessions.size(), mPortForwardedSessions.size()));
        }
    }

    public void putSnippetExecutionResult(int resultId, SnippetExecutionResult result) {
        // Stored by result id, replacing any earlier result under the same id.
        mSnippetExecutionResults.put(resultId, result);
    }

    /**
     * Save to exec sessions storage.
     *
     * @param dbConnectionId Associated id of the connection
     * @param execSession    Exec session to store
     */
    @Override
    public void saveExecSession(long dbConnectionId, ExecSession execSession) {
        // Unlike the SFTP, port forwarding and terminal saves, this does not touch the
        // notification.
        execSessions.put((int) dbConnectionId, execSession);
    }

    public void saveHostChainSession(long hostChainId, HostChainSession hostChain) {
        // Host chains are stored without a notification refresh and do not count toward
        // isSessionsExisted.
        mHostChainSessions.put((int) hostChainId, hostChain);
    }

    @Override
    public void saveLibTermiusSftpSession(long dbConnectionId, FileSystemSession fileSystemSession) {
        mLibTermiusSftpSessions.put((int) dbConnectionId, fileSystemSession);
        // Refreshes the main notification, which starts foreground the first time a counted
        // session is saved.
        updateNotification(NotificationIds.NOTIFICATION_START_SFTP_SESSION);
    }

    @Override
    public void savePFSession(long dbConnectionId, PortForwardingSession portForwardingSession) {
        mPortForwardedSessions.put((int) dbConnectionId, portForwardingSession);
        updateNotification(NotificationIds.NOTIFICATION_START_PORT_FORWARDING);
        // The helper is notified only after the session is in the map and the notification has
        // been updated.
        SessionManager.getInstance().portForwardingSessionHelper.notifyConnectionsChanged();
    }

    @Override
    public void saveTerminalSession(long dbConnectionId, TerminalSession terminalSession, boolean needSave) {
        // Reuses a holder created by allocateTerminalSessionId so its ActiveConnection is kept;
        // otherwise a fresh holder without one is stored.
        TerminalConnectionHolder connectionHolder = mTerminalSessions.get((int) dbConnectionId);
        if (connectionHolder == null) {
            connectionHolder = new TerminalConnectionHolder();
            mTerminalSessions.put((int) dbConnectionId, connectionHolder);
        }
        Timber.d("---NetworkCallback saveTerminalSession availableNetwork %s", availableNetwork);
        // Stamps the session with the network current at save time; onLostNetwork later passes
        // lost networks to the helpers in the same Network.toString() form.
        terminalSession.setNetwork(availableNetwork);
        connectionHolder.setTerminalSession(terminalSession);
        StringBuilderLogger.log(SessionManager.getInstance().getRaceLogger(), "SessionStorageService", String.format("put session id %d in %s", dbConnectionId, SessionManager.getInstance().getSessionStorageServiceString()));
        // Without needSave the session is still stored and the helper notified, but the
        // notification is not refreshed.
        if (needSave) {
            updateNotification(NotificationIds.NOTIFICATION_START_CONNECTION);
        }
        SessionManager.getInstance().terminalSessionHelper.notifyConnectionsChanged();
    }

    /**
     * Update active connection for associated Db connection id
     */
    public void updateActiveConnection(int dbConnectionId, ActiveConnection activeConnection) {
        // Ignored when no holder exists for the id; unlike allocateTerminalSessionId, this never
        // creates one.
        TerminalConnectionHolder connectionHolder = mTerminalSessions.get(dbConnectionId);
        if (connectionHolder != null) {
            connectionHolder.setActiveConnection(activeConnection);
            mTerminalSessions.put(dbConnectionId, connectionHolder);
        }
    }

    /**
     * Example: one terminal and two SFTP sessions give counts 1, 2 and 0 to buildMainNotification.
     * The first call tries startForeground, and later calls only replace the notification under
     * the same id.
     */
    public void updateNotification(NotificationIds notificationId) {
        if (!isSessionsExisted()) {
            // With nothing counted, foreground state is dropped and notifications are cancelled; a
            // failure in stopForeground is logged and the cancel still runs.
            try {
                isForegroundServiceStarted = false;
                stopForeground(true);
            } catch (Exception e) {
                ErrorLogger.INSTANCE.d(e);
            }
            mNotificationHelper.cancelAllNotifications();
            return;
        }
        Notification notification = mNotificationHelper.buildMainNotification(notificationId, mTerminalSessions.size(), mLibTermiusSftpSessions.size(), mPortForwardedSessions.size());
        // Once the service is in the foreground, notify with the same id updates the shown
        // notification in place without another startForeground.
        if (isForegroundServiceStarted) {
            NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
            notificationManager.notify(NotificationHelper.MAIN_NOTIFICATION_ID, notification);
        } else {
            // On API 31 and above only the background-start exception is caught, and the flag
            // stays false, so the next update tries startForeground again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                try {
                    startForeground(NotificationHelper.MAIN_NOTIFICATION_ID, notification);
                    isForegroundServiceStarted = true;
                } catch (ForegroundServiceStartNotAllowedException e) {
                    // Starting a foreground service from the background is restricted on API 31 and higher
                    isForegroundServiceStarted = false;
                }
            } else {
                // On older releases any exception from startForeground is caught, and the flag
                // stays false.
                try {
                    startForeground(NotificationHelper.MAIN_NOTIFICATION_ID, notification);
                    isForegroundServiceStarted = true;
                } catch (Exception e) {
                    isForegroundServiceStarted = false;
                }
            }
        }
    }

    /**
     * Shows a per-connection notification that uses the active connection's OS model type. Nothing
     * is shown when the id has no holder or active connection, and with no counted sessions it
     * clears foreground state instead.
     */
    public void updateNotification(int dbConnectionId) {
        if (!isSessionsExisted()) {
            isForegroundServiceStarted = false;
            stopForeground(true);
            mNotificationHelper.cancelAllNotifications();
            return;
        }
        BaseConnection activeConnection = getActiveConnection(dbConnectionId);
        if (activeConnection != null) {
            mNotificationHelper.showConnectionNotification(activeConnection, dbConnectionId, activeConnection.getOsModelType());
        }
    }

    /**
     * Forwards the lost network's string to the port forwarding helper, which chooses the rules to
     * close.
     */
    public void disconnectAllPFRules(String lostNetwork) {
        SessionManager.getInstance().portForwardingSessionHelper.disconnectAllPFRules(lostNetwork);
    }

    public void disconnectAllSftpSessions(String lostNetwork) {
        SessionManager.getInstance().sftpSessionHelper.disconnectAllSftpSessions(lostNetwork);
    }

    /**
     * Overload that identifies the terminal by its Connection rather than by int id.
     */
    public void disconnectTerminalSession(Connection connection) {
        SessionManager.getInstance().terminalSessionHelper.disconnectTerminalSession(connection);
    }

    public SshAgentStorage getSshAgentStorage() {
        // Returns null after onDestroy has disposed the storage.
        return mSshAgentStorage;
    }

    /**
     * Returned from onBind; getService gives bound clients in the same process direct access to
     * this instance.
     */
    public class SessionStorageServiceBinder extends Binder {
        public SessionStorageService getService() {
            return SessionStorageService.this;
        }
    }
}
