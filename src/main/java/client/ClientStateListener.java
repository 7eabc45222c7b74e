package client;

/**
 * Connection state of a libtermius SSH client.
 */
public interface ClientStateListener {
    void onConnected();

    void onDisconnected();

    void onFailed(int errorType, int errorCode, String errorMessage);
}
