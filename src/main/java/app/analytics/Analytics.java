package app.analytics;

import com.server.auditor.ssh.client.models.connections.Connection;

import timber.log.Timber;

/**
 * The app's usage events, one instance for the process.
 */
public class Analytics {

    private static final Analytics INSTANCE = new Analytics();

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public void sendAppLaunchFromDeepLinkEvent() {
        Timber.i("App launched from a deep link");
    }

    // infra

    public void trackPersonalKeyPairCreated() {
        Timber.i("Personal key pair created");
    }

    public void trackTeamKeyCreated() {
        Timber.i("Team key created");
    }

    public void trackTeamMemberKeyDecrypted() {
        Timber.i("Team member key decrypted");
    }

    // flags

    public void logSwipeUp() {
        Timber.i("Swipe up");
    }

    public void logSwipeDown() {
        Timber.i("Swipe down");
    }

    public void logSwipeLeft() {
        Timber.i("Swipe left");
    }

    public void logSwipeRight() {
        Timber.i("Swipe right");
    }

    // terminal

    public void trackConnectionStart(Connection connection, boolean isSaved) {
        Timber.i("Connection started: %s, saved %s", connection.getType(), isSaved);
    }

    public void reportConnectionStarted(Connection connection, String connectionType) {
        Timber.i("Connection started: %s", connectionType);
    }

    public void reportConnectionSucceeded(Connection connection, String connectionType) {
        Timber.i("Connection succeeded: %s", connectionType);
    }

    public void sendConnectionEstablishedEvent(Connection connection, String connectionType) {
        Timber.i("Connection established: %s", connectionType);
    }

    public void sendConnectionFailedEvent(Connection connection, String connectionType, int errorType, int errorCode) {
        Timber.i("Connection failed: %s, error %d/%d", connectionType, errorType, errorCode);
    }

    public void sendConnectionCanceledEvent(Connection connection, String connectionType) {
        Timber.i("Connection canceled: %s", connectionType);
    }

    public void sendDisconnectMessageEvent(int reasonCode, String connectionUuid) {
        Timber.i("Server disconnected the connection, reason %d", reasonCode);
    }
}
