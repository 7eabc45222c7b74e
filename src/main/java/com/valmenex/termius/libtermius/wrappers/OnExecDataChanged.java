package com.valmenex.termius.libtermius.wrappers;

/**
 * Outcome of one exec channel: its exit code with the whole output, or an error.
 */
public interface OnExecDataChanged {
    void onExecData(int exitCode, char[] output);

    void onError(int errorType, int errorCode, String errorMessage);
}
