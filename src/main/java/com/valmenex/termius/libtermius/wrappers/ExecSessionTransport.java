/*
 * Adapts a LibTermiusSshClient to the Transport interface for exec sessions. The constructor gives
 * the client a one-command queue and a state listener. Client connect, disconnect and failure
 * events pass through the overridden notify methods to a single ExecSessionTransportListener.
 * After a command result, the transport requests metadata from the client and reports onMetaData
 * once it arrives. Lifecycle and query methods delegate to the client.
 */
package com.valmenex.termius.libtermius.wrappers;

import com.valmenex.terminal.transport.common.base.Transport;
import com.valmenex.termius.libtermius.wrappers.arch.ExecCommand;
import com.valmenex.termius.libtermius.wrappers.options.SshOptions;

import client.ClientStateListener;

import java.util.ArrayList;
import java.util.List;

import app.config.OsType;

import sessions.SessionType;

import timber.log.Timber;

import transports.ExecSessionTransportListener;

public class ExecSessionTransport extends Transport {

    private LibTermiusSshClient mExecClient;
    private ExecSessionTransportListener mOnExecSessionTransportStateChanged;

    /**
     * Client events go through the notify methods below, so they are dropped while no transport
     * listener is set.
     */
    private ClientStateListener mOnClientStateChanged = new ClientStateListener() {
        @Override
        public void onConnected() {
            ExecSessionTransport.this.notifyOnConnected();
        }

        @Override
        public void onDisconnected() {
            ExecSessionTransport.this.notifyOnDisconnected();
        }

        @Override
        public void onFailed(int state, int errorCode, String errorMessage) {
            ExecSessionTransport.this.notifyOnFail(state, errorCode, errorMessage);
        }
    };

    public ExecSessionTransport(SshOptions sshOptions, ExecCommand execCommand) {
        super(SessionType.Exec);

        this.mExecClient = new LibTermiusSshClient(sshOptions);
        // Each command result triggers a metadata request, whose completion is reported as
        // onMetaData.
        this.mExecClient.setOnExecCommandResultListener(result -> {
            obtainMetaData();
            return true;
        });

        // The queue holds exactly the one command this transport was built for.
        List<ExecCommand> commandsQueue = new ArrayList<>();
        commandsQueue.add(execCommand);
        this.mExecClient.setExecCommandsQueue(commandsQueue);
        this.mExecClient.setOnClientStateChangedListener(mOnClientStateChanged);
    }

    private void obtainMetaData() {
        Timber.d("obtainMetaData() called");
        this.mExecClient.requestMetaData(() -> notifyOnMetaData());
    }

    @Override
    public void connect() throws Exception {
        this.mExecClient.connect();
    }

    @Override
    public void disconnect() throws Exception {
        // Disconnecting force-closes the client.
        this.mExecClient.forceClose();
    }

    @Override
    public void dispose() {
        this.mExecClient.dispose();
    }

    public List<String> getHistoryCommands() {
        return this.mExecClient.getHistoryCommands();
    }

    @Override
    public ConnectionLogger getLogger() {
        return this.mExecClient.getLogger();
    }

    public OsType getOSType() {
        return this.mExecClient.getOSType();
    }

    @Override
    public boolean isConnected() {
        return this.mExecClient.isConnected();
    }

    @Override
    protected void notifyOnConnected() {
        if (mOnExecSessionTransportStateChanged != null) {
            mOnExecSessionTransportStateChanged.onConnected();
        }
    }

    @Override
    protected void notifyOnDisconnected() {
        if (mOnExecSessionTransportStateChanged != null) {
            mOnExecSessionTransportStateChanged.onDisconnected();
        }
    }

    @Override
    protected void notifyOnFail(int state, int errorCode, String errorMessage) {
        if (mOnExecSessionTransportStateChanged != null) {
            mOnExecSessionTransportStateChanged.onFail(state, errorCode, errorMessage);
        }
    }

    protected void notifyOnMetaData() {
        if (mOnExecSessionTransportStateChanged != null) {
            mOnExecSessionTransportStateChanged.onMetaData();
        }
    }

    /**
     * Holds a single listener; a later call replaces the earlier one. Events raised before it is
     * set are dropped.
     */
    public void setOnExecSessionTransportStateChangedListerner(ExecSessionTransportListener execSessionTransportListener) {
        this.mOnExecSessionTransportStateChanged = execSessionTransportListener;
    }
}
