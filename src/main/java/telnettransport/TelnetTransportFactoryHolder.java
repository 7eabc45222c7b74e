package telnettransport;

import com.valmenex.termius.libtermius.wrappers.options.TelnetOptions;

import app.sessions.factory.TransportFactory;

/**
 * Holds the Telnet options of a connection and makes its terminal transport.
 */
public class TelnetTransportFactoryHolder implements TransportFactory {
    private final TelnetOptions telnetOptions;

    public TelnetTransportFactoryHolder(TelnetOptions telnetOptions) {
        this.telnetOptions = telnetOptions;
    }

    @Override
    public TelnetSessionTransport create() {
        return new TelnetSessionTransport(telnetOptions);
    }
}
