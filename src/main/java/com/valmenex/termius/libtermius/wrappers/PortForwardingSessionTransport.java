/*
 * Runs one port-forwarding rule as a background transport over an SSH client that it creates and
 * owns. The rule must be set, normally by the creator, before connect() turns it into forwarding
 * options, installs them on the client and starts the connection. Client state changes come back
 * through one listener that forwards them to the Transport notify methods. The same listener's
 * onConnected is also the handler passed inside the options. A connected notification goes out
 * only when the client is connected and its options report an established forwarding.
 */
package com.valmenex.termius.libtermius.wrappers;

import com.valmenex.terminal.transport.common.base.Transport;
import com.valmenex.terminal.transport.ssh.portforwarding.IPFRule;
import com.valmenex.termius.libtermius.wrappers.options.PortForwardingOptions;
import com.valmenex.termius.libtermius.wrappers.options.SshOptions;

import java.util.HashMap;
import java.util.Map;

import app.config.RuleSource;
import client.ClientStateListener;
import sessions.SessionType;

public class PortForwardingSessionTransport extends Transport {
    /**
     * Created in the constructor and used by every other method here; disconnect and dispose both
     * act on it directly.
     */
    private LibTermiusSshClient mLibTermiusSshClient;
    private IPFRule mPortForwardingRule;

    private ConnectionLogger connectionLogger = new ConnectionLogger();

    /**
     * Loopback fallback used when a rule has an empty bound address.
     */
    private static final String defaultBindAddress = "127.0.0.1";

    protected PortForwardingSessionTransport(SshOptions sshOptions) {
        super(SessionType.Background);
        mLibTermiusSshClient = new LibTermiusSshClient(sshOptions);
        // This works although the listener field is declared below: field initializers run before
        // the constructor body, so the field is already set here.
        mLibTermiusSshClient.setOnClientStateChangedListener(mOnClientStateChanged);
    }

    private final ClientStateListener mOnClientStateChanged = new ClientStateListener() {
        @Override
        public void onConnected() {
            // The client can report a connection before the forwarding exists; without this check
            // the transport would announce itself as connected too early.
            if (isConnected()) {
                notifyOnConnected();
            }
        }

        @Override
        public void onDisconnected() {
            notifyOnDisconnected();
        }

        @Override
        public void onFailed(int errorCode, int errorDescription, String logs) {
            notifyOnFail(errorCode, errorDescription, logs);
        }
    };


    /**
     * Maps the rule's type string through TYPES_MAP and builds the matching options. An unmapped
     * string makes get() return null, and the switch then throws NullPointerException. For example
     * "Dynamic Rule" selects Dynamic, which uses only the bind address and the local port.
     */
    private PortForwardingOptions preparePortForwardingOptions(IPFRule pfRule) {
        IOnPortForwardingConnected connectedHandler = () -> mOnClientStateChanged.onConnected();

        String boundAddress = pfRule.getBoundAddress();
        if (boundAddress.isEmpty()) {
            boundAddress = defaultBindAddress;
        }

        // Returned as null for any RuleSource value that has no case below.
        PortForwardingOptions options = null;

        switch (TYPES_MAP.get(pfRule.getType())) {
            case Local:
                options = PortForwardingOptions.createLocalPortForwarding(
                        boundAddress,
                        pfRule.getHost(),
                        pfRule.getLocalPort(),
                        pfRule.getRemotePort(),
                        connectedHandler
                );
                break;

            case Remote:
                options = PortForwardingOptions.createRemotePortForwarding(
                        boundAddress,
                        pfRule.getHost(),
                        pfRule.getLocalPort(),
                        pfRule.getRemotePort(),
                        connectedHandler
                );
                break;

            case Dynamic:
                options = PortForwardingOptions.createDynamicPortForwarding(
                        boundAddress,
                        pfRule.getLocalPort(),
                        connectedHandler
                );
                break;
        }
        return options;
    }

    @Override
    public void connect() {
        // connect() requires setPortForwardingRule() to have been called first.
        if (mPortForwardingRule == null) {
            throw new IllegalStateException("Port Forwarding rule is null");
        }

        PortForwardingOptions options = preparePortForwardingOptions(mPortForwardingRule);
        mLibTermiusSshClient.setPortForwardingOptions(options);

        mLibTermiusSshClient.connect();
    }

    @Override
    public void disconnect() throws Exception {
        mLibTermiusSshClient.forceClose();
    }

    @Override
    public boolean isConnected() {
        return mLibTermiusSshClient.isConnected() && (mLibTermiusSshClient.getPortForwardingOptions().getPortForwarding() != null);
    }

    @Override
    public void dispose() {
        mLibTermiusSshClient.dispose();
    }

    /**
     * Returns 0 while not connected, otherwise the port the established forwarding is bound to.
     */
    public int getBindPort() {
        if (isConnected()) {
            return mLibTermiusSshClient.getPortForwardingOptions().getPortForwarding().getBindPort();
        }

        return 0;
    }

    @Override
    public ConnectionLogger getLogger() {
        return connectionLogger;
    }

    @Override
    public void setLogger(ConnectionLogger connectionLogger) {
        this.connectionLogger = connectionLogger;
    }

    public void setOnSessionTransportStateChanged(TransportStateListener sessionTransportStateChanged) {
        this.mOnSessionTransportStateChanged = sessionTransportStateChanged;
    }

    public void setPortForwardingRule(IPFRule portForwardingRule) {
        this.mPortForwardingRule = portForwardingRule;
    }

    public interface IOnPortForwardingConnected {
        void onPortForwardingConnected();
    }

    /**
     * Keys must match a rule's type string exactly; these three entries are the only types
     * preparePortForwardingOptions accepts.
     */
    public static Map<String, RuleSource> TYPES_MAP = new HashMap<>();
    static {
        TYPES_MAP.put("Local Rule", RuleSource.Local);
        TYPES_MAP.put("Remote Rule", RuleSource.Remote);
        TYPES_MAP.put("Dynamic Rule", RuleSource.Dynamic);
    }
}
