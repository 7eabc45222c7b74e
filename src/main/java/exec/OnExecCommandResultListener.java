package exec;

/**
 * Gets the result of the exec command chain; null when the chain ended without a result. Returns
 * whether the result was handled.
 */
public interface OnExecCommandResultListener {
    boolean onResult(String result);
}
