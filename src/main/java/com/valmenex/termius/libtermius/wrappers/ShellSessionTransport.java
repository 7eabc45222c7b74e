/*
 * Wraps an SSH client as a terminal transport, so the base transport's connect, write, resize and
 * output calls are forwarded to one LibTermiusSshClient built in the constructor. The constructor
 * gives the client shell options, a queue of exec commands chosen by two flags, and a state
 * listener, all before connect() is called. Connection events reach the transport through one
 * shared handler, which either asks for metadata or reports the connection and runs the queued
 * commands. When the shell disconnects, its exit code is written into the snippet result stored
 * for this session id, if one exists.
 */
package com.valmenex.termius.libtermius.wrappers;

import com.valmenex.terminal.transport.common.base.TerminalTransport;
import com.valmenex.termius.libtermius.PtyOptions;
import com.valmenex.termius.libtermius.SshClient;
import com.valmenex.termius.libtermius.wrappers.arch.CliDetectExecCommand;
import com.valmenex.termius.libtermius.wrappers.arch.ExecCommand;
import com.valmenex.termius.libtermius.wrappers.arch.FetchHistoryExecCommand;
import com.valmenex.termius.libtermius.wrappers.arch.OsDetectExecCommand;
import com.valmenex.termius.libtermius.wrappers.options.ShellOptions;
import com.valmenex.termius.libtermius.wrappers.options.SshOptions;

import client.ClientStateListener;

import sessionstore.SnippetExecutionResult;

import logging.ErrorLogger;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.config.ConnectionType;
import app.config.OsType;
import app.config.TerminalType;

public class ShellSessionTransport extends TerminalTransport {

    private LibTermiusSshClient mShellClient;
    /**
     * One handler serves both the client's state listener and the shell listener below. Which
     * branch runs depends on whether the shell options already hold a remote terminal. With no
     * terminal yet, it only asks for metadata. Once a terminal exists, it reports the transport as
     * connected.
     */
    private ClientStateListener mClientStateChanged = new ClientStateListener() {
        @Override
        public void onConnected() {
            ShellOptions shellOptions = mShellClient.getShellOptions();
            if (shellOptions != null && shellOptions.getRemoteTerminal() != null) {
                // The queued exec commands run only when the client can open more than one
                // channel; otherwise the transport is still reported as connected but nothing in
                // the queue is run.
                if (mShellClient.canRunMultipleChannels()) {
                    mShellClient.runExecCommands();
                }
                notifyOnConnected();
            } else {
                // Metadata is requested while no remote terminal exists, and the metadata
                // notification is sent from the client's callback rather than right away.
                mShellClient.requestMetaData(() -> notifyOnMetadata());
            }
        }

        @Override
        public void onDisconnected() {
            notifyOnDisconnected();
        }

        @Override
        public void onFailed(int err, int r_err, String ext) {
            notifyOnFail(err, r_err, ext);
        }
    };

    public ShellSessionTransport(SshOptions sshOptions, SshClient.IAgentOptions agentOptions, PtyOptions ptyOptions,
                                 boolean isAbleToDetectOsType,
                                 boolean isAbleToGetHistory) {
        super(ConnectionType.SSH);
        mShellClient = new LibTermiusSshClient(sshOptions);
        // Shell options combine the PTY and agent settings with a listener; a shell connect goes
        // through the same handler as a client connect.
        mShellClient.setShellOptions(new ShellOptions(ptyOptions, agentOptions, new IOnShellConnectionStateListener() {
            @Override
            public void onShellConnected() {
                mClientStateChanged.onConnected();
            }

            @Override
            public void onShellDisconnected(int exitCode) {
                // The exit code is kept only when a snippet result was stored for this session id;
                // with no stored result it is dropped.
                int sessionId = sshOptions.getSessionId();
                SnippetExecutionResult snippetExecutionResult = SessionManager.getInstance().getSnippetExecutionResult(sessionId);
                if (snippetExecutionResult != null) {
                    snippetExecutionResult.setExitCode(exitCode);
                }
            }
        }));

        // Order matters: OS detection comes first, then CLI detection, then history fetching. With
        // both flags false the queue is empty.
        List<ExecCommand> commands = new ArrayList<>();
        if (isAbleToDetectOsType) {
            commands.add(new OsDetectExecCommand());
        }
        if (isAbleToGetHistory) {
            commands.add(new CliDetectExecCommand());
            commands.add(new FetchHistoryExecCommand());
        }

        mShellClient.setExecCommandsQueue(commands);
        mShellClient.setOnClientStateChangedListener(mClientStateChanged);
    }

    @Override
    public void dispose() {
        mShellClient.dispose();
    }

    @Override
    public void connect() throws Exception {
        mShellClient.connect();
    }

    @Override
    public void disconnect() throws Exception {
        mShellClient.forceClose();
    }

    @Override
    protected boolean resizeImpl(int width, int height, int innerheight, int param) {
        try {
            // Only height and width reach the client, in that order. Any exception is logged and
            // reported as false, so the caller sees the resize as failed rather than getting an
            // exception.
            mShellClient.resizeTerminal(height, width);
            return true;
        } catch (Exception e) {
            ErrorLogger.INSTANCE.logException(e);
            return false;
        }
    }

    @Override
    public void setOutputStream(OutputStream outputStream) {
        mShellClient.getShellOptions().setOutputStream(outputStream);
    }

    @Override
    public boolean isConnected() {
        // Counts as connected only once the client is connected and the shell options hold a
        // remote terminal, so a client that is connected but has no shell yet gives false.
        return mShellClient.isConnected() && mShellClient.getShellOptions() != null &&
                mShellClient.getShellOptions().getRemoteTerminal() != null;
    }

    @Override
    protected void onTerminalSessionTypeUpdate(TerminalType type) {
    }

    @Override
    public List<String> getHistoryCommands() {
        return mShellClient.getHistoryCommands();
    }

    public void setEnvVariables(Map<String, String> vars) {
        mShellClient.setEnvVariables(vars);
    }

    @Override
    public void setLogger(ConnectionLogger logger) {
        mShellClient.setLogger(logger);
    }

    @Override
    public ConnectionLogger getLogger() {
        return mShellClient.getLogger();
    }

    @Override
    public OsType getOSType() {
        return mShellClient.getOSType();
    }

    @Override
    public String getShellType() {
        // Returns the enum constant's name of the CLI type that the client detected.
        return mShellClient.getCliType().name();
    }

    @Override
    public void write(byte[] data) {
        mShellClient.write(data);
    }

    @Override
    protected void notifyOnConnected() {
        super.notifyOnConnected();
    }

    /**
     * Callbacks that the shell options get for the shell channel: one when it connects and one
     * with the exit code when it closes.
     */
    public interface IOnShellConnectionStateListener {
        void onShellConnected();
        void onShellDisconnected(int exitCode);
    }
}
