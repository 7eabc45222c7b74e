package exec;

/**
 * Called once the queued exec commands of a client have run.
 */
public interface OnExecCommandFinished {
    void onFinished();
}
