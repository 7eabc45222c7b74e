/*
 * Creates the background session for one port forwarding rule from the transport factory and
 * records it in session storage keyed by the rule id before returning it.
 */
package com.valmenex.termius.libtermius.wrappers;

import app.sessions.factory.SessionFactory;
import app.sessions.factory.TransportFactory;
import sessionstore.SessionStorage;

/**
 * Builds a port forwarding session and saves it in storage under the rule id.
 */
public class PortForwardingSessionCreator extends SessionFactory {
    public PortForwardingSessionCreator(long pfRuleId, SessionStorage sessionStorage, TransportFactory transportFactory) {
        super(pfRuleId, sessionStorage, transportFactory);
    }

    @Override
    protected PortForwardingSession createImpl(long pfRuleId, SessionStorage sessionStorage,
                                               TransportFactory transportFactory) {
        // The cast requires the factory to build a PortForwardingSessionTransport; any other
        // transport type throws ClassCastException here.
        PortForwardingSession session =
                new PortForwardingSession((PortForwardingSessionTransport) transportFactory.create());
        sessionStorage.savePFSession(pfRuleId, session);
        return session;
    }
}
