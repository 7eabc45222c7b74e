package transports;

/**
 * State events of an exec transport; onMetaData follows the end of its command.
 */
public interface ExecSessionTransportListener {
    void onConnected();

    void onDisconnected();

    void onMetaData();

    void onFail(int errorType, int errorCode, String errorMessage);
}
