/*
 * Session factory that builds an ExecSession over a fresh transport and records it in session
 * storage under the host id.
 */
package com.valmenex.termius.libtermius.wrappers;

import app.sessions.factory.SessionFactory;
import app.sessions.factory.TransportFactory;
import sessionstore.SessionStorage;

public class ExecSessionCreator extends SessionFactory {
    public ExecSessionCreator(long hostId, SessionStorage sessionStorage, TransportFactory
            transportFactory) {
        super(hostId, sessionStorage, transportFactory);
    }

    @Override
    protected ExecSession createImpl(long hostId, SessionStorage sessionStorage,
                               TransportFactory transportFactory) {
        // The factory's product is cast, so a factory that creates any other transport type throws
        // ClassCastException here.
        ExecSessionTransport transport = (ExecSessionTransport) transportFactory.create();
        ExecSession session = new ExecSession(transport);
        // The session is stored before it is returned.
        sessionStorage.saveExecSession(hostId, session);
        return session;
    }
}
