/*
 * Runs a terminal session over mosh by wrapping a MoshClient. The constructor builds a listener
 * that turns client callbacks into transport events. Received data is copied to the stream set by
 * setOutputStream, disconnect notices become pause or resume, and a stop disconnects, reports it
 * and disposes the client. The expected order is setOutputStream and connect, then write and
 * resize, then disconnect and dispose. Write and received data are dropped while not connected.
 */
package com.valmenex.terminal.transport.mosh;

import android.os.Handler;
import android.os.Message;

import com.valmenex.terminal.transport.common.base.TerminalTransport;
import com.valmenex.termius.libtermius.wrappers.ConnectionLogger;

import logging.ErrorLogger;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import timber.log.Timber;

import app.config.ConnectionType;
import app.config.OsType;
import app.config.TerminalType;

public class MoshClientSessionTransport extends TerminalTransport {

    public static class OnPauseResumeMoshEvent {
    }

    private boolean mIsConnected = false;

    private OutputStream mOutputStream = null;

    private MoshClient mMoshClient;

    private Handler mDisconnectHandler;

    public MoshClientSessionTransport(String ip, int port, String mshKey) {
        super(ConnectionType.MOSH);

        IMoshListener iMoshListener = new IMoshListener() {
            @Override
            public void onStop(boolean ok) {
                Timber.i("onStop %s", ok);
                // The order matters: disconnect clears the connected flag and closes the stream
                // before listeners hear of it, and dispose comes last. If any step throws, the
                // exception is logged and the later steps are skipped.
                try {
                    disconnect();
                    MoshClientSessionTransport.this.notifyOnDisconnected();
                    mMoshClient.dispose();
                } catch (Exception e) {
                    ErrorLogger.INSTANCE.logException(e);
                }
            }

            @Override
            public void onDisconnect(int seconds, boolean start) {
                // A start value of true sends pause and false sends resume; the seconds value is
                // not used here.
                if (start) {
                    MoshClientSessionTransport.this.notifyOnPause();
                } else {
                    MoshClientSessionTransport.this.notifyOnResume();
                }
            }

            @Override
            public void onReceived(byte[] bytes) {
                // Output that arrives before connect or after disconnect is dropped. Each chunk is
                // flushed at once, and a write failure is only logged.
                if (mIsConnected) {
                    try {
                        mOutputStream.write(bytes);
                        mOutputStream.flush();
                    } catch (IOException e) {
                        Timber.d(e);
                    }
                }
            }
        };
        // The native client starts at 30 by 30 until the first resize.
        mMoshClient = new MoshClient(ip, port, mshKey, 30, 30, iMoshListener);
        makeAnswerThread();
    }

    private void makeAnswerThread() {
        // A Handler made without a Looper binds to the constructing thread's Looper, so each
        // message it handles runs disconnect on that thread.
        mDisconnectHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorLogger.INSTANCE.logException(e);
                }
            }
        };
    }

    @Override
    public void connect() throws Exception {
        if (mMoshClient != null) mMoshClient.start();
        mIsConnected = true;
        notifyOnConnected();
        notifyOnMetadata();
    }

    @Override
    public void disconnect() throws Exception {
        // When not connected, stop is skipped, so a second call does not stop the client again.
        // The flag is cleared and the stream closed either way.
        if (mMoshClient != null && isConnected()) {
            mMoshClient.stop();
        }
        mIsConnected = false;
        if (mOutputStream != null) {
            mOutputStream.close();
        }
    }

    @Override
    public void dispose() {
        if (mMoshClient != null) {
            mMoshClient.dispose();
        }
    }

    @Override
    public ConnectionLogger getLogger() {
        // A new ConnectionLogger is made on each call, so nothing is kept between calls.
        return new ConnectionLogger();
    }

    @Override
    public OsType getOSType() {
        return OsType.Unknown;
    }

    @Override
    protected void onTerminalSessionTypeUpdate(TerminalType terminalSessionType) {

    }

    @Override
    protected boolean resizeImpl(int width, int height, int pixw, int pixh) {
        // An exception from the native resize is logged and false is returned, which makes
        // TerminalTransport keep its previous size.
        try {
            mMoshClient.resize(height, width);
            return true;
        } catch (Exception e) {
            ErrorLogger.INSTANCE.logException(e);
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void write(byte[] data) {
        if (mIsConnected) {
            mMoshClient.send(data);
        }
    }

    @Override
    public List<String> getHistoryCommands() {
        return null;
    }

    @Override
    public String getShellType() {
        return "";
    }

    @Override
    public boolean isConnected() {
        return mIsConnected;
    }

    @Override
    public void setOutputStream(OutputStream outputStream) {
        mOutputStream = outputStream;
    }

}
