/*
 * Builds a FileSystemSession for one host: createImpl takes the transport made by the factory,
 * wraps it in a new session, tags the session with the host id and saves it in session storage
 * before returning it.
 */
package com.valmenex.termius.libtermius.wrappers.sftp;

import app.sessions.factory.SessionFactory;
import app.sessions.factory.TransportFactory;
import sessionstore.SessionStorage;

public class FileSystemSessionCreator extends SessionFactory {
    public FileSystemSessionCreator(long hostId, SessionStorage sessionStorage, TransportFactory transportFactory) {
        super(hostId, sessionStorage, transportFactory);
    }

    @Override
    protected FileSystemSession createImpl(long hostId, SessionStorage sessionStorage, TransportFactory transportFactory) {
        // The factory must produce a FileSystemSessionTransport; any other transport makes this
        // cast throw ClassCastException.
        FileSystemSessionTransport transport = (FileSystemSessionTransport) transportFactory.create();
        FileSystemSession sshSession = new FileSystemSession(transport);
        sshSession.setHostId(hostId);
        sessionStorage.saveLibTermiusSftpSession(hostId, sshSession);
        return sshSession;
    }
}
