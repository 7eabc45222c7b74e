/*
 * Adapts the SSH client's exec callbacks to an OnExecDataChanged listener: finished output is
 * decoded and passed on with its exit code, and errors are forwarded unchanged. The listener must
 * be set through setExecDataChanged before either callback fires.
 */
package com.valmenex.termius.libtermius.wrappers.options;

import com.valmenex.termius.libtermius.SshClient;
import com.valmenex.termius.libtermius.wrappers.OnExecDataChanged;

import java.io.UnsupportedEncodingException;

public class ExecOptions implements SshClient.IExecOptions {

    private String mCommand;
    private String mShortName = "";
    private OnExecDataChanged mExecDataChanged;

    public ExecOptions(String command) {
        this.mCommand = command;
    }

    @Override
    public void onComplete(int exitCode, byte[] buffer) {
        // If decoding fails, the listener still receives the exit code, with an empty character
        // array. UTF-8 is a charset every Java runtime must support.
        String resultData = "";
        try {
            resultData = new String(buffer, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        mExecDataChanged.onExecData(exitCode, resultData.toCharArray());
    }

    @Override
    public void onError(int errorType, int errorCode, String errorMessage) {
        mExecDataChanged.onError(errorType, errorCode, errorMessage);
    }

    public ExecOptions(String command, String shortName) {
        this.mCommand = command;
        this.mShortName = shortName;
    }

    @Override
    public String getCommand() {
        return mCommand;
    }

    @Override
    public String getShortName() {
        return mShortName;
    }

    public void setExecDataChanged(OnExecDataChanged execDataChanged) {
        mExecDataChanged = execDataChanged;
    }
}
