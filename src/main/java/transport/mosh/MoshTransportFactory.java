/*
 * Builds mosh client transports for one fixed host, port and key given at construction; each
 * create() call returns a fresh transport built from those same values.
 */
package transport.mosh;

import com.valmenex.terminal.transport.common.base.TerminalTransport;
import com.valmenex.terminal.transport.mosh.MoshClientSessionTransport;
import app.sessions.factory.TransportFactory;

import java.util.ArrayList;
import java.util.List;

import terminal.TerminfoHelper;

public class MoshTransportFactory implements TransportFactory {

    private String host;
    private String port;
    private String key;

    public MoshTransportFactory(String host, String port, String key) {
        this.host = host;
        this.port = port;
        this.key = key;
    }

    @Override
    public TerminalTransport create() {
        List<String> args = new ArrayList<>();
        args.add("mosh_client_bin");
        args.add(host);
        args.add(port);

        List<String> env = new ArrayList<>();
        env.add(String.format("MOSH_KEY=%s", key));
        env.add(String.format("TERMINFO=%s", TerminfoHelper.getTerminfoPath()));

        // port must parse as a decimal integer: "60001" works, while "abc" or null throws
        // NumberFormatException.
        return new MoshClientSessionTransport(host, Integer.valueOf(port), key);
    }
}
