/*
 * Bundle of everything needed to show a connection dialog for one session. The connection, session
 * id and chaining host are public and mutable, action and message are fixed at construction, and
 * the result receiver and two boolean flags are visible only inside this package.
 */
package com.valmenex.termius.libtermius.wrappers;

import android.os.ResultReceiver;

import com.valmenex.terminal.transport.ssh.HostAppModel;
import com.server.auditor.ssh.client.models.connections.Connection;

public class ConnectionDialogInfo {
    public Connection connection;
    public int sessionId;
    public HostAppModel chainingHost;
    public final String action;
    public final String message;
    /**
     * Final and package-private, so only code in this package can send a result back through it,
     * and it cannot be swapped after construction.
     */
    final ResultReceiver resultReceiver;
    boolean isTerminalSession;
    /**
     * Neither flag is final, so code in this package can change them after construction.
     */
    boolean isNested;

    public ConnectionDialogInfo(final Connection connection, int sessionId,
            final HostAppModel chainingHost,
            final String action,
            final String message,
            boolean isTerminalSession,
            boolean isNested,
            final ResultReceiver receiver) {
        this.connection = connection;
        this.sessionId = sessionId;
        this.chainingHost = chainingHost;
        this.action = action;
        this.message = message;
        this.resultReceiver = receiver;
        this.isTerminalSession = isTerminalSession;
        this.isNested = isNested;
    }

    @Override
    public String toString() {
        // Uses the default toString of connection, chainingHost and the receiver, and puts quotes
        // around action and message.
        return "ConnectionDialogInfo{" +
                "connection=" + connection +
                ", sessionId=" + sessionId +
                ", chainingHost=" + chainingHost +
                ", action='" + action + '\'' +
                ", message='" + message + '\'' +
                ", isTerminalSession=" + isTerminalSession +
                ", receiver=" + resultReceiver +
                '}';
    }
}
