/*
 * Holds a terminal fragment's session, its connection and the session's numeric id in a ViewModel,
 * so they survive configuration changes of the owning fragment. There is no logic here: each field
 * is read and written directly through its getter and setter. terminalSessionId is 0 until it is
 * set.
 */
package com.server.auditor.ssh.client.ssh.terminal;

import androidx.lifecycle.ViewModel;

import com.server.auditor.ssh.client.models.connections.Connection;

import terminal.TerminalSession;

public final class TerminalFragmentViewModel extends ViewModel {

    public static final int $stable = 8;

    private TerminalSession terminalSession;

    private Connection connection;

    private int terminalSessionId;

    public final TerminalSession getTerminalSession() {
        return this.terminalSession;
    }

    public final void setTerminalSession(final TerminalSession terminalSession) {
        this.terminalSession = terminalSession;
    }

    public final Connection getConnection() {
        return this.connection;
    }

    public final int getTerminalSessionId() {
        return this.terminalSessionId;
    }

    public final void setConnection(final Connection connection) {
        this.connection = connection;
    }

    public final void setTerminalSessionId(final int terminalSessionId) {
        this.terminalSessionId = terminalSessionId;
    }

}
