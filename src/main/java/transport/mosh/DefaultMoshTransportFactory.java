/*
 * Produces mosh transports configured only by the MOSH connection type, with no host, port or key
 * supplied.
 */
package transport.mosh;

import com.valmenex.terminal.transport.common.base.TerminalTransport;
import app.sessions.factory.TransportFactory;

import transport.ConfiguredSessionTransport;
import app.config.ConnectionType;

public class DefaultMoshTransportFactory implements TransportFactory {

    @Override
    public TerminalTransport create() {
        return new ConfiguredSessionTransport(ConnectionType.MOSH);
    }
}
