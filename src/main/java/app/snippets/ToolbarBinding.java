package app.snippets;

import com.server.auditor.ssh.client.models.connections.Connection;

/**
 * What the open-connections list asks of the screen that shows it: open a connection's terminal,
 * connect again, duplicate it, keep it as a host, or remove connections.
 */
public interface ToolbarBinding {
    void openConnection(Connection connection, long sessionId);

    void connect(Connection connection);

    void duplicate(Connection connection);

    void addToHost(Connection connection);

    void deleteConnections(long[] ids, boolean closeSessions);
}
