/*
 * Gathers shell-specific settings through setters and builds a ShellSessionTransport from them
 * together with the SSH and agent options held by the base creator. The setters must be called
 * before create(). Flags left unset stay false, and the PTY options and environment map stay null.
 */
package com.valmenex.termius.libtermius.wrappers;

import com.valmenex.termius.libtermius.PtyOptions;
import com.valmenex.termius.libtermius.wrappers.options.SshOptions;
import com.server.auditor.ssh.client.ssh.creators.transport.ssh.base.SshTransportCreator;

import java.util.Map;

public class ShellTransportCreator extends SshTransportCreator {

    private boolean mIsCanGetOsType;
    private boolean mIsCanParseHistory;
    private PtyOptions mPtyOptions;
    private Map<String, String> mEnvVariables;

    public ShellTransportCreator(SshOptions options) {
        super(options);
    }

    public void setCanGetOsType(boolean isAble) {
        mIsCanGetOsType = isAble;
    }

    public void setCanParseHistory(boolean isAble) {
        mIsCanParseHistory = isAble;
    }

    public void setEnvVariables(Map<String, String> envVariables) {
        mEnvVariables = envVariables;
    }

    public void setPtyOptions(PtyOptions ptyOptions) {
        mPtyOptions = ptyOptions;
    }

    @Override
    public ShellSessionTransport create() {
        // The two flags decide which exec commands the new transport queues. Environment variables
        // are applied after construction and are passed on even when null.
        ShellSessionTransport transport =
                new ShellSessionTransport(mSshOptions, mAgentOptions, mPtyOptions, mIsCanGetOsType, mIsCanParseHistory);
        transport.setEnvVariables(mEnvVariables);
        return transport;
    }
}
