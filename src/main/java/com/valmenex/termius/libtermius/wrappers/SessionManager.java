/*
 * Keeps one process-wide manager that starts and binds SessionStorageService and relays terminal,
 * exec, SFTP, port-forwarding and host-chain session calls to it once bound. Until
 * onServiceConnected stores the service reference, most forwarding calls do nothing or return an
 * empty list, null or -1, so callers must bind first and tolerate these fallbacks. Session ids
 * come from counters persisted in shared preferences and updated under a lock on the manager.
 * Intent handlers queued before the service is bound are drained once it connects, as long as a
 * stored salted flag allows it.
 */
package com.valmenex.termius.libtermius.wrappers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.IBinder;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.valmenex.terminal.transport.ssh.portforwarding.IPFRule;
import com.valmenex.termius.libtermius.wrappers.arch.ExecCommand;
import com.valmenex.termius.libtermius.wrappers.sftp.FileSystemSession;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;

import kotlin.text.Charsets;

import app.ui.ServiceHolder;

import app.terminal.input.SessionListener;

import logging.StringBuilderLogger;

import logging.ErrorLogger;

import app.applock.keystore.SaltedValueUtils;

import sessionstore.SnippetExecutionResult;
import sessionstore.TerminalConnectionHolder;

import app.keystore2.KeyValueStorage;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import terminal.TerminalSession;

import terminalconfig.SessionSettings;
import terminalconfig.TerminalSettings;

import timber.log.Timber;

/**
 * Binds SessionStorageService and forwards session operations to it.
 */

public final class SessionManager implements ServiceConnection {

    /**
     * Preference key for the exec-session counter, which holds the last id handed out; an absent
     * value reads as -1, so the first exec id is 0.
     */
    public static final String EXEC_SESSION_COUNTER_KEY = "exec_session_counter";
    /**
     * Preference key for the terminal-session counter; an absent value reads as 0, so the first
     * terminal id is 1.
     */
    public static final String TERMINAL_SESSION_COUNTER_KEY = "terminal_session_counter";
    /**
     * Bound service reference: null until onServiceConnected, and null again after
     * onServiceDisconnected or clearSessionStorageServiceBinder. Each forwarding method checks it
     * before use.
     */
    SessionStorageService mSessionStorageService;
    /**
     * The helpers are created eagerly with the manager. Within this class only the terminal helper
     * is wired up, receiving the shared race log in the constructor.
     */
    TerminalSessionHelper terminalSessionHelper = new TerminalSessionHelper();
    PortForwardingSessionHelper portForwardingSessionHelper = new PortForwardingSessionHelper();
    SftpSessionHelper sftpSessionHelper = new SftpSessionHelper();
    ExecSessionHelper execSessionHelper = new ExecSessionHelper();
    HostChainSessionHelper hostChainSessionHelper = new HostChainSessionHelper();
    private static SessionManager sInstance;
    private static final String TAG = "SessionManager";
    /**
     * In-memory log shared with the terminal helper and exposed through getRaceLogger.
     */
    private StringBuilder sessionsRaceLogger = new StringBuilder();
    /**
     * Records service lifecycle and bulk-disconnect events through StringBuilderLogger; exposed
     * through getSessionManagerLogger.
     */
    private StringBuilder mSessionManagerLogger = new StringBuilder();
    /**
     * Handlers waiting for performQueuedIntents; created in the constructor and recreated lazily
     * in enqueueIntentHandler if it is null.
     */
    private BlockingQueue<SshNavigationDrawerActivity.IntentHandler> mIntentHandlerBlockingQueue;

    private SessionManager() {
        // The queue is unbounded, so intent handlers can wait for the service without
        // enqueueing blocking.
        mIntentHandlerBlockingQueue = new LinkedBlockingQueue<>();
        // The race log is passed by reference, so entries the helper writes show up in what
        // getRaceLogger returns.
        terminalSessionHelper.setSessionsRaceLogger(sessionsRaceLogger);
    }

    /**
     * Lazily creates the single instance on the first call and returns the same object on later
     * calls.
     */
    public static SessionManager getInstance() {
        if (sInstance == null) {
            sInstance = new SessionManager();
        }
        return sInstance;
    }

    public int allocateNextTerminalSessionId(Connection connection) {
        return allocateNextTerminalSessionId(null, connection);
    }

    public int allocateNextExecSessionId() {
        return allocateNextExecSessionId(null);
    }

    /**
     * Increments and stores the persisted exec counter, then returns counter instead when one is
     * given, so a caller-supplied id still advances the counter. Example: stored 4 and counter
     * null returns 5; stored 4 and counter 9 stores 5 but returns 9. The lock on this serializes
     * the read-increment-write among callers of this manager.
     */
    public int allocateNextExecSessionId(Integer counter) {
        int idTerminalSession;
        synchronized (this) {
            SharedPreferences preferences = AppStorage.getInstance().getPreferences();
            idTerminalSession = preferences.getInt(EXEC_SESSION_COUNTER_KEY, -1)+1;
            preferences.edit().putInt(EXEC_SESSION_COUNTER_KEY, idTerminalSession).apply();
            if (counter != null) {
                idTerminalSession = counter;
            }
        }
        return idTerminalSession;
    }

    /**
     * Uses the same counter scheme as the exec allocator, but an absent value reads as 0. It then
     * builds an ActiveConnection carrying the chosen id and registers it with the service if one
     * is bound. When unbound, the id is still consumed but nothing is registered.
     */
    public int allocateNextTerminalSessionId(Integer counter, Connection activeConnection) {
        int idTerminalSession;
        int nextCounterValue;
        synchronized (this) {
            SharedPreferences preferences = AppStorage.getInstance().getPreferences();
            nextCounterValue = preferences.getInt(TERMINAL_SESSION_COUNTER_KEY, 0)+1;
            preferences.edit().putInt(TERMINAL_SESSION_COUNTER_KEY, nextCounterValue).apply();
            idTerminalSession = nextCounterValue;
            if (counter != null) {
                idTerminalSession = counter;
            }
            // The new ActiveConnection built from the given connection receives the id, and it
            // gets a random UUID only when it has none.
            ActiveConnection mActiveConnection = new ActiveConnection(activeConnection);
            mActiveConnection.setId(idTerminalSession);
            if (mActiveConnection.getUUID() == null) {
                mActiveConnection.setUUID(UUID.randomUUID().toString());
            }
            // Meta host address and port are copied across only when the input is already an
            // ActiveConnection; for other Connection types they stay as the new object set them.
            if (activeConnection instanceof ActiveConnection){
                mActiveConnection.setMetaHostAddress(((ActiveConnection)activeConnection).getMetaHostAddress());
                mActiveConnection.setMetaPort(((ActiveConnection)activeConnection).getMetaPort());
            }
            if (mSessionStorageService != null) {
                mSessionStorageService.allocateTerminalSessionId(idTerminalSession, mActiveConnection);
            }
        }
        // Logs the counter value, which differs from the returned id when counter was supplied.
        Timber.d("allocateNextTerminalSessionId for %s; return sessionId = %d",
                activeConnection.getHost(),
                nextCounterValue);
        return idTerminalSession;
    }


    public void disconnectTerminalSession(Connection connection) {
        if (mSessionStorageService != null) {
            mSessionStorageService.disconnectTerminalSession(connection);
        }
    }

    /**
     * Returns false without binding when the context is an activity already in the RESUMED state,
     * and also when starting or binding throws IllegalStateException. Otherwise it binds with
     * flags 0, which does not auto-create the service, so the service is started explicitly while
     * no reference is held; the bound reference arrives later in onServiceConnected.
     */
    public boolean bindService(Context context) {
        try {
            if (context instanceof AppCompatActivity) {
                if (((AppCompatActivity) context).getLifecycle()
                        .getCurrentState()
                        .isAtLeast(Lifecycle.State.RESUMED)) {
                    return false;
                }
            }
            if (mSessionStorageService == null) {
                // startService keeps the service running independently of the binding; on newer
                // Android it can throw IllegalStateException from the background, which the catch
                // below turns into false.
                context.startService(new Intent(context, SessionStorageService.class));
                context.bindService(new Intent(context, SessionStorageService.class), this, 0);
            } else {
                context.bindService(new Intent(context, SessionStorageService.class), this, 0);
            }
            return true;
        } catch (IllegalStateException e) {
            ErrorLogger.INSTANCE.logException(e);
            return false;
        }

    }

    public void startForeground() {
        if (mSessionStorageService != null) {
            mSessionStorageService.openNotification();
        }
    }

    public void stopForeground() {
        // The static flag is cleared even when the service is not bound.
        SessionStorageService.isForegroundServiceStarted = false;
        if (mSessionStorageService != null) {
            mSessionStorageService.closeNotification();
        }
    }

    public void updateNotification(final int errorType) {
        if (mSessionStorageService != null) {
            mSessionStorageService.updateNotification(errorType);
        }
    }

    /**
     * Drops the reference without unbinding, so later calls take their unbound fallbacks until the
     * next onServiceConnected.
     */
    public void clearSessionStorageServiceBinder() {
        Timber.d("clearSessionStorageServiceBinder");
        mSessionStorageService = null;
    }

    public void putSnippetExecutionResult(final int sessionId, final SnippetExecutionResult snippetExecutionResult) {
        if (mSessionStorageService != null) {
            mSessionStorageService.putSnippetExecutionResult(sessionId, snippetExecutionResult);
        }
    }

    /**
     * Unbinds only while a reference is held. The reference itself is not cleared here; it stays
     * set until clearSessionStorageServiceBinder or a later onServiceDisconnected.
     */
    public void unbindService(Context context) {
        if (mSessionStorageService != null) {
            StringBuilderLogger.log(
                    mSessionManagerLogger,
                    TAG,
                    "unbindService");
            context.unbindService(this);
        }
    }

    public void disconnectAllSessions() {
        StringBuilderLogger.log(
                mSessionManagerLogger,
                TAG,
                "disconnectAllSessions");
        if (mSessionStorageService != null) {
            mSessionStorageService.disconnectAllSession();
        }
    }

    public void disconnectAllTerminalSessions() {
        StringBuilderLogger.log(
                mSessionManagerLogger,
                TAG,
                "disconnectAllTerminalSessions");
        if (mSessionStorageService != null) {
            mSessionStorageService.disconnectAllTerminalSessions();
        }
    }

    public void disconnectAllSftpSessions() {
        if (mSessionStorageService != null) {
            mSessionStorageService.disconnectAllSftpSessions();
        }
    }

    public void connectTerminalSession(
            Connection connection,
            TerminalSettings terminalSettings,
            int sessionId,
            SessionListener sessionListener,
            final boolean isShortcutCommandNeeded) {

        if (mSessionStorageService != null) {

            mSessionStorageService.createTerminalSession(connection, terminalSettings,
                    sessionId, sessionListener, isShortcutCommandNeeded);
        }
    }

    public void disconnectTerminalSession(int sessionId) {
        if (mSessionStorageService != null) {
            mSessionStorageService.disconnectTerminalSession(sessionId);
        }
    }

    public void connectHostChainSession(
            List<Host> hostList,
            final InfoActivityRequest infoActivityExtraActionData
    ) {
        if (mSessionStorageService != null) {
            mSessionStorageService.createHostChainSession(
                    hostList,
                    infoActivityExtraActionData
            );
        }
    }

    public void closeHostChainSession(final int hostChainId) {
        if (mSessionStorageService != null) {
            mSessionStorageService.closeHostChainSession(hostChainId);
        }
    }

    /**
     * Returns the id the service assigns to the new exec session, or -1 when the service is not
     * bound and nothing was created.
     */
    public int connectExecSession(
            Connection connection,
            ExecCommand execCommand,
            SessionListener sessionListener,
            SessionSettings sessionSettings
            ) {
        if (mSessionStorageService != null) {
            return mSessionStorageService.createExecSession(
                    connection,
                    execCommand,
                    sessionListener,
                    sessionSettings
            );
        } else {
            return -1;
        }
    }

    public void connectSftpSession(Connection connection, int container, SessionListener listener) {
        Timber.d("--- start connect sftp session");
        StringBuilderLogger.log(
                mSessionManagerLogger,
                TAG,
                "connectSftpSession");
        if (mSessionStorageService != null) {
            mSessionStorageService.createSftpSession(connection, container, listener);
        }
    }

    public void connectPFSession(Connection connection, IPFRule pfRule, long bgSessionId) {
        if (mSessionStorageService != null) {
            mSessionStorageService.createPortForwardingSession(connection, pfRule, bgSessionId);
        }
    }

    /**
     * Synchronized on the manager, the same lock that the id allocators and onServiceConnected
     * use. When unbound it returns a new empty CopyOnWriteArrayList.
     */
    public synchronized List<ActiveConnection> getActiveTerminalConnection() {

        if (mSessionStorageService == null) {
            Timber.e("getActiveTerminalConnection() and mSessionStorageService " +
                    " = null");
            return new CopyOnWriteArrayList<>();
        }
        return mSessionStorageService.getActiveTerminalConnection();
    }

    /**
     * Unlike the SFTP and port-forwarding id getters, this unbound fallback is also recorded in
     * the manager log.
     */
    public List<Integer> getTerminalSessionIds() {
        if (mSessionStorageService == null) {
            StringBuilderLogger.log(
                    mSessionManagerLogger,
                    TAG,
                    "getTerminalSessionIDs returns new ArrayList()");
            return new ArrayList<>();
        }
        return mSessionStorageService.getTerminalSessionIds();
    }

    /**
     * When unbound it logs an error and returns null; the log text names getTerminalSession, as it
     * does in the two methods below.
     */
    public ActiveConnection getActiveConnection(int sessionId) {
        if (mSessionStorageService == null) {
            Timber.e("getTerminalSession() and mSessionStorageService " +
                    "= null");
        }
        return mSessionStorageService != null
                ? mSessionStorageService.getActiveConnection(sessionId)
                : null;
    }

    public TerminalSession getTerminalSession(int sessionId) {
        if (mSessionStorageService == null) {
            Timber.e("getTerminalSession() and mSessionStorageService " +
                    "= null");
        }
        return mSessionStorageService != null
                ? mSessionStorageService.getTerminalSession(sessionId)
                : null;
    }

    public TerminalConnectionHolder getTerminalConnectionHolder(final int index) {
        if (mSessionStorageService == null) {
            Timber.e("getTerminalSession() and mSessionStorageService " +
                    "= null");
        }
        return mSessionStorageService != null
                ? mSessionStorageService.getTerminalConnectionHolder(index)
                : null;
    }

    /**
     * Queues the handler, then drains the queue right away only if the service is already bound;
     * otherwise onServiceConnected drains it later.
     */
    public void enqueueIntentHandler(final SshNavigationDrawerActivity.IntentHandler handler) {
        // recreate queue if needed

        if (mIntentHandlerBlockingQueue == null) {
            mIntentHandlerBlockingQueue = new LinkedBlockingQueue<>();
        }
        try {
            // The queue is unbounded, so put() does not wait for a free slot.
            mIntentHandlerBlockingQueue.put(handler);
        } catch (InterruptedException e) {
            // If put is interrupted, offer adds the handler without waiting, and the thread's
            // interrupt status is restored for callers.
            e.printStackTrace();
            mIntentHandlerBlockingQueue.offer(handler);
            Thread.currentThread().interrupt();
        }

        // The reference check and the drain run under the lock, so this never drains at the same
        // time as onServiceConnected, which holds the same lock.
        synchronized (this) {
            if (mSessionStorageService != null) {
                performQueuedIntents();
            }
        }
    }

    /**
     * Polls and runs handlers in FIFO order until the queue is empty or the flag read from
     * key-value storage evaluates to true. The flag is re-read before each handler, so a handler
     * that sets it stops the remaining ones, and they stay queued for a later drain.
     */
    public void performQueuedIntents() {

        // Handlers run only while the stored salted flag does not evaluate to true.
        KeyValueStorage storage = AppStorage.getInstance().getKeyValueStorage();
        // The salted key is built once per drain and used to read the stored value under the same
        // key name checked in the loop.
        final byte[] saltedKey = SaltedValueUtils.buildSaltedKey(true,
                "6170705F6C6F636B6564").getBytes(Charsets.UTF_8);

        while (!mIntentHandlerBlockingQueue.isEmpty() &&
                !SaltedValueUtils.parseSaltedBoolean(
                        new String(
                                storage.getBytes(
                                        "6170705F6C6F636B6564",
                                        saltedKey
                                ),
                                Charsets.UTF_8
                        ),
                        "6170705F6C6F636B6564",
                        true
                )) {
            // poll can return null if another thread emptied the queue after the isEmpty check,
            // hence the null check.
            SshNavigationDrawerActivity.IntentHandler handler = mIntentHandlerBlockingQueue.poll();
            if (handler != null) {
                handler.handleIntent();
            }

        }
    }

    public FileSystemSession getLibTermiusSftpSession(final int index) {
        return mSessionStorageService != null
                ? mSessionStorageService.getLibTermiusSftpSession(index)
                : null;
    }

    public List<Integer> getSFTPSessionIds() {
        if (mSessionStorageService == null) {
            return new ArrayList<>();
        } else {
            return mSessionStorageService.getSftpSessionIds();
        }
    }

    public void updateActiveConnection(
            final int mActiveConnectionId,
            final ActiveConnection activeConnection
    ) {
        if (mSessionStorageService != null) {
            mSessionStorageService.updateActiveConnection(mActiveConnectionId, activeConnection);
        }
    }

    /**
     * Looks up a port-forwarding session through getBackgroundSession with the same long id, or
     * returns null when unbound.
     */
    public PortForwardingSession getPFSessionById(long sessionId) {
        return mSessionStorageService != null
                ? mSessionStorageService.getBackgroundSession(sessionId)
                : null;
    }

    public SnippetExecutionResult getSnippetExecutionResult(final int snippetExecutionId) {
        return mSessionStorageService != null
                ? mSessionStorageService.getSnippetExecutionResult(snippetExecutionId)
                : null;
    }

    /**
     * Returns the ids of port-forwarding rules from the service, or a new empty list when unbound.
     */
    public List<Integer> getPFSessionsIds() {
        if (mSessionStorageService == null) {
            return new ArrayList<>();
        } else {
            return mSessionStorageService.getPFRulesIds();
        }
    }

    public void disconnectSftpSession(long sessionId, boolean sftpIdManuallyAssigned) {
        if (mSessionStorageService != null) {
            mSessionStorageService.disconnectSftpSession(sessionId, sftpIdManuallyAssigned);
        }
    }

    public void disconnectHostSftpSession(long sessionId) {
        if (mSessionStorageService != null) {
            mSessionStorageService.disconnectHostSftpSession(sessionId);
        }
    }

    public void disconnectPFSession(long sessionId) {
        if (mSessionStorageService != null) {
            mSessionStorageService.disconnectPFRule(sessionId);
        }
    }

    /**
     * Android calls this on the main thread. It unwraps the binder to get the service, calls
     * cancelPendingStop, posts OnSessionStorageServiceConnectedEvent, and then runs the handlers
     * queued while unbound. The reference is set before the event is posted, so subscribers
     * already see a bound manager.
     */
    @Override
    public synchronized void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        StringBuilderLogger.log(
                mSessionManagerLogger,
                TAG,
                "onServiceConnected");
        // The cast holds only for the binder SessionStorageService returns; any other binder type
        // would throw ClassCastException.
        mSessionStorageService =
                ((SessionStorageService.SessionStorageServiceBinder) iBinder).getService();
        mSessionStorageService.cancelPendingStop();
        ServiceHolder.getService().post(new OnSessionStorageServiceConnectedEvent());
        performQueuedIntents();
    }


    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        StringBuilderLogger.log(
                mSessionManagerLogger,
                TAG,
                "onServiceDisconnected");
        // Android calls this when the binding is lost, not on unbindService; the manager then
        // gives its unbound results until it reconnects.
        mSessionStorageService = null;
    }

    public StringBuilder getRaceLogger() {
        return sessionsRaceLogger;
    }

    public StringBuilder getSessionManagerLogger() {
        return mSessionManagerLogger;
    }

    /**
     * Gives diagnostic text alongside the two loggers, or a fixed message when unbound.
     */
    public String getSessionStorageServiceString() {
        return mSessionStorageService != null
                ? mSessionStorageService.toString()
                : "SessionStorageService is null";
    }

    public boolean isSessionStorageServiceNull() {
        return mSessionStorageService == null;
    }

    /**
     * Empty marker posted through ServiceHolder when the service connects. Because it is a
     * non-static inner class, each instance holds a reference to the manager.
     */
    public class OnSessionStorageServiceConnectedEvent {
    }

}
