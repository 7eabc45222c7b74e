/*
 * Bundles a BaseSession, a Connection, an int index and a SessionType, stored in a field named
 * host, as public final fields set once at construction.
 */
package app.terminal.session;

import com.valmenex.terminal.sessions.common.base.BaseSession;
import com.server.auditor.ssh.client.models.connections.Connection;

import sessions.SessionType;

public class TerminalSessionConfig {
    public final BaseSession session;
    public final Connection connection;
    public final int index;
    public final SessionType host;

    public TerminalSessionConfig(SessionType host, Connection connection, BaseSession session, int index) {
        this.connection = connection;
        this.session = session;
        this.index = index;
        this.host = host;
    }
}
