/*
 * Mutable pair of an active connection and its terminal session. Both start null and are set
 * independently, so callers must null-check each getter.
 */
package sessionstore;

import com.server.auditor.ssh.client.models.ActiveConnection;

import terminal.TerminalSession;

public class TerminalConnectionHolder {
    private ActiveConnection activeConnection;
    private TerminalSession terminalSession;

    public ActiveConnection getActiveConnection() {
        return this.activeConnection;
    }

    public TerminalSession getTerminalSession() {
        return this.terminalSession;
    }

    public void setActiveConnection(ActiveConnection activeConnection) {
        this.activeConnection = activeConnection;
    }

    public void setTerminalSession(TerminalSession terminalSession) {
        this.terminalSession = terminalSession;
    }
}
