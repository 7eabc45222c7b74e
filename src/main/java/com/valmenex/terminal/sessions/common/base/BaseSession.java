package com.valmenex.terminal.sessions.common.base;

import com.valmenex.terminal.transport.common.base.Transport;
import com.valmenex.termius.libtermius.wrappers.ConnectionLogger;

import sessions.SessionType;
import sessionstate.SessionStateChangedListener;

/**
 * A session over one transport. Subclasses relay the transport's events through the notify
 * methods to the one SessionStateChangedListener set on the session; the connection log is the
 * transport's.
 */
public abstract class BaseSession {

    private final SessionType mSessionType;

    protected Transport mTransport;

    private SessionStateChangedListener mOnSessionStateChangedListener;

    private volatile boolean mIsDisconnectStarted = false;

    /**
     * The network the session was opened on (Network.toString()), so that losing that network can
     * close it; empty when unknown.
     */
    private String mNetwork = "";

    protected BaseSession(SessionType sessionType, Transport transport) {
        mSessionType = sessionType;
        mTransport = transport;
    }

    public SessionType getSessionType() {
        return mSessionType;
    }

    /**
     * Connects the transport; a failure to start connecting goes to onConnectProcessingFailed.
     */
    public void connect() {
        mIsDisconnectStarted = false;
        try {
            mTransport.connect();
        } catch (Exception e) {
            onConnectProcessingFailed(0, 0, e.getMessage() == null ? e.toString() : e.getMessage());
        }
    }

    /**
     * Marks the disconnect as started before the transport is asked to disconnect, so callbacks
     * that come during it can tell.
     */
    public void disconnect() throws Exception {
        mIsDisconnectStarted = true;
        mTransport.disconnect();
        onDisconnectProcessingSuccessful();
    }

    public boolean isDisconnectStarted() {
        return mIsDisconnectStarted;
    }

    public boolean isConnected() {
        return mTransport.isConnected();
    }

    public ConnectionLogger getConnectionLogger() {
        return mTransport.getLogger();
    }

    public void setConnectionLogger(ConnectionLogger logger) {
        mTransport.setLogger(logger);
    }

    public String getNetwork() {
        return mNetwork;
    }

    public void setNetwork(String network) {
        mNetwork = network == null ? "" : network;
    }

    public void setOnSessionStateChangedListener(SessionStateChangedListener listener) {
        mOnSessionStateChangedListener = listener;
    }

    protected abstract void onConnectProcessingFailed(int errorType, int errorCode, String errorMessage);

    protected abstract void onDisconnectProcessingSuccessful();

    protected void notifyOnConnect() {
        SessionStateChangedListener listener = mOnSessionStateChangedListener;
        if (listener != null) {
            listener.onConnect();
        }
    }

    protected void notifyOnDisconnect() {
        SessionStateChangedListener listener = mOnSessionStateChangedListener;
        if (listener != null) {
            listener.onDisconnect();
        }
    }

    protected void notifyFailed(int errorType, int errorCode, String errorMessage) {
        SessionStateChangedListener listener = mOnSessionStateChangedListener;
        if (listener != null) {
            listener.onFailed(errorType, errorCode, errorMessage);
        }
    }

    protected void notifyOnMetadataUpdate() {
        SessionStateChangedListener listener = mOnSessionStateChangedListener;
        if (listener != null) {
            listener.onMetadataUpdate();
        }
    }

    protected void notifyOnPause() {
        SessionStateChangedListener listener = mOnSessionStateChangedListener;
        if (listener != null) {
            listener.onPause();
        }
    }

    protected void notifyOnResume() {
        SessionStateChangedListener listener = mOnSessionStateChangedListener;
        if (listener != null) {
            listener.onResume();
        }
    }
}
