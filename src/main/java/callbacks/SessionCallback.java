package callbacks;

/**
 * Told the id of a terminal session once its start was handed to the session service.
 */
public interface SessionCallback {
    void onSessionStarted(int sessionId);
}
