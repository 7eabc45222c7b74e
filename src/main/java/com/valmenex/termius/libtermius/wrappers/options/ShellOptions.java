/*
 * Links one interactive shell session to local I/O. Remote bytes are written to an output stream,
 * while local input and window sizes go out through the RemoteTerminal received in onReady.
 * Connection and disconnection are reported to an optional listener.
 */
package com.valmenex.termius.libtermius.wrappers.options;

import com.valmenex.termius.libtermius.PtyOptions;
import com.valmenex.termius.libtermius.RemoteTerminal;
import com.valmenex.termius.libtermius.SshClient;
import com.valmenex.termius.libtermius.wrappers.ShellSessionTransport;

import java.io.IOException;
import java.io.OutputStream;

public class ShellOptions implements SshClient.IShellOptions {

    /**
     * Must be set with setOutputStream before remote data arrives or the session is finalized,
     * since onData and onFinalize use it directly.
     */
    private OutputStream mOutputStream = null;

    private RemoteTerminal mRemoteTerminal;

    private PtyOptions mPtyOptions;

    private SshClient.IAgentOptions mAgentOptions;

    private ShellSessionTransport.IOnShellConnectionStateListener shellConnectionStateListener;

    public ShellOptions(final PtyOptions ptyOptions,
                        final SshClient.IAgentOptions agentOptions,
                        ShellSessionTransport.IOnShellConnectionStateListener shellConnectionStateListener) {

        this.mPtyOptions = ptyOptions;
        this.mAgentOptions = agentOptions;
        this.shellConnectionStateListener = shellConnectionStateListener;
    }

    @Override
    public SshClient.IAgentOptions getAgentOptions() {
        return mAgentOptions;
    }

    @Override
    public void onData(byte[] bytes) {
        try {
            // Each chunk is flushed at once so output appears without waiting for more data. On
            // IOException the chunk is dropped and the stack trace printed.
            mOutputStream.write(bytes);
            mOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDisconnect(int exitCode) {
        if (shellConnectionStateListener != null) {
            shellConnectionStateListener.onShellDisconnected(exitCode);
        }
    }

    @Override
    public void onFinalize() {
        try {
            mOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReady(RemoteTerminal remoteTerminal) {
        // The terminal is stored before the listener runs, so write and resizeTerminal already
        // work inside onShellConnected.
        this.mRemoteTerminal = remoteTerminal;
        if (shellConnectionStateListener != null) {
            shellConnectionStateListener.onShellConnected();
        }
    }

    /**
     * Does nothing until onReady has supplied the terminal; the same holds for write.
     */
    public void resizeTerminal(int width, int height){
        if (mRemoteTerminal != null)
            mRemoteTerminal.sendSize(width, height);
    }

    @Override
    public PtyOptions getPtyOptions() {
        return mPtyOptions;
    }

    public RemoteTerminal getRemoteTerminal() {
        return mRemoteTerminal;
    }

    public void setOutputStream(OutputStream outputStream) {
        mOutputStream = outputStream;
    }

    public void write(byte[] data){
        if (mRemoteTerminal != null)
            mRemoteTerminal.sendData(data);
    }
}
