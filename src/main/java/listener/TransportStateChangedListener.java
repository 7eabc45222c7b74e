package listener;

/**
 * State events of a terminal transport; pause, resume and metadata exist only for terminal
 * transports.
 */
public interface TransportStateChangedListener {
    void onConnected();

    void onFail(int category, int code, String message);

    void onDisconnected();

    void onPause();

    void onResume();

    void onMetadata();
}
