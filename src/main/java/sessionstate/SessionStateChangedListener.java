package sessionstate;

/**
 * State events of a session, as its owner hears them.
 */
public interface SessionStateChangedListener {
    void onConnect();

    void onDisconnect();

    void onFailed(int errorType, int errorCode, String errorMessage);

    void onMetadataUpdate();

    void onPause();

    void onResume();
}
