package com.valmenex.termius.libtermius.wrappers;

import java.util.List;

/**
 * The hops of a jump-host chain: one port forwarding session per hop, each reaching the next host
 * through the port the previous one bound. All hops log to the chain's one logger.
 */
public class HostChainSession {
    private final List<PortForwardingSession> portForwardingSessions;
    private final int id;
    private final ConnectionLogger connectionLogger;

    public HostChainSession(List<PortForwardingSession> portForwardingSessions, int id, ConnectionLogger connectionLogger) {
        this.portForwardingSessions = portForwardingSessions;
        this.id = id;
        this.connectionLogger = connectionLogger;
    }

    public List<PortForwardingSession> getPortForwardingSessions() {
        return portForwardingSessions;
    }

    public int getId() {
        return id;
    }

    public ConnectionLogger getConnectionLogger() {
        return connectionLogger;
    }
}
