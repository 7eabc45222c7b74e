/*
 * Builds terminal sessions and registers each one in session storage. The constructor fixes size,
 * buffer, timeout and color scheme, and the setters stage the label, terminal type, history limit
 * and persistence. createImpl reads all of these values only when it creates a session, so the
 * setters must run before creation to have any effect. Each new session is saved to storage under
 * the factory's id before it is returned.
 */
package app.session;

import app.config.TerminalType;
import app.sessions.factory.SessionFactory;
import app.sessions.factory.TransportFactory;
import app.terminal2.ColorScheme;
import com.valmenex.terminal.transport.common.base.TerminalTransport;
import sessionstore.SessionStorage;
import terminal.TerminalSession;

public final class TerminalSessionFactory extends SessionFactory {
    /**
     * Fixed at construction; the mutable fields below are staged through setters and read at
     * creation.
     */
    private final int cols;
    private final int rows;
    private final ColorScheme transportSettings;
    private TerminalType terminalType;
    private String label;
    private int bufferSize;
    private int timeout;
    private int historyLimit;
    private boolean persistent;

    public TerminalSessionFactory(long id, SessionStorage storage, int cols, int rows, int bufferSize,
                                  int timeout, ColorScheme transportSettings, TransportFactory transportFactory) {
        super(id, storage, transportFactory);
        this.cols = cols;
        this.rows = rows;
        this.bufferSize = bufferSize;
        this.timeout = timeout;
        this.transportSettings = transportSettings;
    }

    @Override
    protected TerminalSession createImpl(long id, SessionStorage storage, TransportFactory transportFactory) {
        // The factory's product is cast to TerminalTransport, so a factory that yields another
        // transport type throws ClassCastException here.
        TerminalTransport transport = (TerminalTransport) transportFactory.create();
        transport.setTerminalSessionType(terminalType);
        final TerminalSession terminalSession = new TerminalSession(cols, rows, bufferSize, timeout, transport, label);
        // A limit of zero or below, including the default when setHistoryLimit is never called,
        // leaves the session's own history setting untouched.
        if (historyLimit > 0) {
            terminalSession.setHistoryLimit(historyLimit);
        }
        terminalSession.getTerminal().setColorScheme(transportSettings);
        // Stored before returning, with the persistent flag as staged at this moment.
        storage.saveTerminalSession(id, terminalSession, persistent);
        return terminalSession;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setHistoryLimit(int historyLimit) {
        this.historyLimit = historyLimit;
    }

    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    public void setTerminalType(TerminalType terminalType) {
        this.terminalType = terminalType;
    }
}
