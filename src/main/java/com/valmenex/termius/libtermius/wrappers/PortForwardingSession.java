/*
 * Ties a port forwarding transport to the base session's notifications. The constructor registers
 * one state listener on the transport, and that listener turns connected, failed and disconnected
 * into the matching notify calls. A failure while the base session handles a connect goes through
 * the same listener, so the session listener sees it exactly as it sees a transport failure.
 */
package com.valmenex.termius.libtermius.wrappers;

import com.valmenex.terminal.sessions.common.base.BaseSession;
import com.valmenex.terminal.transport.common.base.Transport;

import sessions.SessionType;

/**
 * Background session running one port forwarding rule; relays its transport's events to the
 * session listener.
 */
public class PortForwardingSession extends BaseSession {

    private final Transport.TransportStateListener mOnTransportStateChanged = new Transport.TransportStateListener() {
        @Override
        public void onConnected() {
            notifyOnConnect();
        }

        @Override
        public void onFail(int category, int code, String message) {
            notifyFailed(category, code, message);
        }

        @Override
        public void onDisconnected() {
            notifyOnDisconnect();
        }
    };

    public PortForwardingSession(PortForwardingSessionTransport transport) {
        super(SessionType.Background, transport);
        transport.setOnSessionTransportStateChanged(mOnTransportStateChanged);
    }

    @Override
    protected void onConnectProcessingFailed(int errorType, int errorCode, String errorMessage) {
        mOnTransportStateChanged.onFail(errorType, errorCode, errorMessage);
    }

    /**
     * Left empty: the disconnect notice reaches the session listener through the transport
     * listener's onDisconnected, not from here.
     */
    @Override
    protected void onDisconnectProcessingSuccessful() {
    }
}
