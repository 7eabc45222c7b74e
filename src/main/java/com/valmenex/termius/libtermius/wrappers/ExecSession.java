/*
 * Exec session that turns events from its ExecSessionTransport into BaseSession notifications. One
 * anonymous listener forwards connect, disconnect, metadata and failure events to the matching
 * notify methods. The constructor registers this listener with the transport, and
 * connect-processing failures are sent through the same listener.
 */
package com.valmenex.termius.libtermius.wrappers;

import com.valmenex.terminal.sessions.common.base.BaseSession;
import app.config.OsType;
import sessions.SessionType;
import transports.ExecSessionTransportListener;

import java.util.List;

public class ExecSession extends BaseSession {

    /**
     * Each callback only forwards its event, so the behaviour of the base class's notify methods
     * decides what the session does.
     */
    private ExecSessionTransportListener mOnExecSessionTransportStateChanged = new ExecSessionTransportListener() {
        @Override
        public void onConnected() {
            notifyOnConnect();
        }

        @Override
        public void onDisconnected() {
            notifyOnDisconnect();
        }

        @Override
        public void onMetaData() {
            notifyOnMetadataUpdate();
        }

        @Override
        public void onFail(int code, int error, String reason) {
            notifyFailed(code, error, reason);
        }
    };

    public ExecSession(ExecSessionTransport transport) {
        super(SessionType.Exec, transport);
        // The transport is both passed to super and assigned to mTransport here, so the casts in
        // the getters find an ExecSessionTransport.
        this.mTransport = transport;
        transport.setOnExecSessionTransportStateChangedListerner(mOnExecSessionTransportStateChanged);
    }

    public List<String> getHistoryCommands() {
        // The cast succeeds only while mTransport still holds the ExecSessionTransport set in the
        // constructor.
        return ((ExecSessionTransport) mTransport).getHistoryCommands();
    }

    protected void onConnectProcessingSuccessful() {

    }

    @Override
    protected void onConnectProcessingFailed(int code, int error, String reason) {
        // Sending the failure through the listener's onFail means connect-processing failures and
        // transport failures both end in notifyFailed.
        mOnExecSessionTransportStateChanged.onFail(code, error, reason);
    }

    @Override
    protected void onDisconnectProcessingSuccessful() {

    }

    public OsType getOSType() {
        return ((ExecSessionTransport) mTransport).getOSType();
    }
}
