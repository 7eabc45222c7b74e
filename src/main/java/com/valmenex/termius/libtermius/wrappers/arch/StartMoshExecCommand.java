/*
 * Runs a caller-supplied command and routes its outcome to two optional listeners instead of
 * handling it here. Errors go straight to the error listener. Response text goes to the result
 * listener, whose answer becomes this command's result.
 */
package com.valmenex.termius.libtermius.wrappers.arch;

import mosh.MoshCommandErrorListener;
import mosh.MoshCommandResultListener;

public class StartMoshExecCommand extends ExecCommand{
    private String mCommand;
    private static final String MOSH_COMMAND_SHORT_NAME = "[Mosh Command]";
    private MoshCommandResultListener mMoshCommandResultListener;
    private MoshCommandErrorListener mMoshCommandErrorListener;

    public StartMoshExecCommand(String command, boolean closeAfterExecute,
                                MoshCommandResultListener mMoshCommandResultListener,
                                MoshCommandErrorListener mMoshCommandErrorListener) {
        super(closeAfterExecute);

        this.mCommand = command;
        this.mMoshCommandResultListener = mMoshCommandResultListener;
        this.mMoshCommandErrorListener = mMoshCommandErrorListener;
    }

    @Override
    public void onError(int errorType, int errorCode, String errorMessage) {
        // Dropped silently when no error listener was given.
        if (mMoshCommandErrorListener != null)
            mMoshCommandErrorListener.onError(errorType, errorCode, errorMessage);
    }

    @Override
    public boolean onResponse(int responseCode, String responseMessage) {
        // The response code is not passed on; only the message reaches the listener. With no
        // result listener the result is false.
        boolean isSuccess = false;
        if (mMoshCommandResultListener != null)
            isSuccess = mMoshCommandResultListener.onResult(responseMessage);
        return isSuccess;
    }

    @Override
    public ExecCommand getAlternativeExecCommand() {
        return null;
    }

    @Override
    public String getCommand() {
        return mCommand;
    }

    @Override
    public String getShortName() {
        return MOSH_COMMAND_SHORT_NAME;
    }
}
