/*
 * Holds a panel number and a Connection set once at construction; SidePanelController posts one,
 * using its session id as the number, whenever the drawer opens.
 */
package app.terminal.panel;

import com.server.auditor.ssh.client.models.connections.Connection;

public class PanelSelection {
    private int panel;
    private Connection connection;

    public PanelSelection(int panel, Connection connection) {
        this.panel = panel;
        this.connection = connection;
    }

    public Connection getConnection() {
        return this.connection;
    }

    public int getPanel() {
        return this.panel;
    }
}
