/*
 * Base type for one-off scripts sent to the remote host. Each subclass supplies the script text, a
 * short label, response and error handlers, and an optional alternative command. The shared state
 * is a close-after-execute flag fixed at construction, an executed flag set from outside, and the
 * client reference that subclasses read in their handlers.
 */
package com.valmenex.termius.libtermius.wrappers.arch;

import com.valmenex.termius.libtermius.wrappers.LibTermiusSshClient;

public abstract class ExecCommand {

    private boolean mCloseAfterExecute;
    private boolean isExecuted = false;

    /**
     * Null until setLibTermiusSshClient is called, so subclasses check it before use.
     */
    protected LibTermiusSshClient mLibTermiusSshClient = null;

    /**
     * The no-argument form makes closeAfterExecute report false.
     */
    ExecCommand() {
        this(false);
    }

    ExecCommand(boolean closeAfterExecute) {
        this.mCloseAfterExecute = closeAfterExecute;
    }

    public boolean closeAfterExecute() {
        return mCloseAfterExecute;
    }

    public abstract ExecCommand getAlternativeExecCommand();

    public abstract String getCommand();

    public String getShortName() {
        return "";
    }

    public boolean isExecuted() {
        return isExecuted;
    }

    public abstract void onError(int errorType, int errorCode, String errorMessage);

    public abstract boolean onResponse(int responseCode, String responseMessage);

    public void setExecuted(boolean executed) {
        isExecuted = executed;
    }

    public void setLibTermiusSshClient(LibTermiusSshClient libTermiusSshClient) {
        this.mLibTermiusSshClient = libTermiusSshClient;
    }

}
