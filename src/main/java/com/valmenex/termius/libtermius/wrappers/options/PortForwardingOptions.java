/*
 * Describes one port-forwarding rule for the SSH client and receives its lifecycle callbacks.
 * Instances come only from the three static factories, which fix the rule type, addresses and
 * ports; the getters hand those values back to the client. When the client reports the forwarding
 * ready, the handle is stored and the optional listener is told. A disconnect is only logged.
 */
package com.valmenex.termius.libtermius.wrappers.options;

import com.valmenex.termius.libtermius.PortForwarding;
import com.valmenex.termius.libtermius.SshClient;
import com.valmenex.termius.libtermius.wrappers.PortForwardingSessionTransport;

import timber.log.Timber;

public final class PortForwardingOptions implements SshClient.IPortForwardingOptions {

    /**
     * Null until onReady runs. onDisconnect does not clear it, so it keeps the last handle.
     */
    private PortForwarding mPortForwarding;

    private int mRuleType;
    private String mBindAddress;
    private String mHost;
    private int mPort;
    private int mHostPort;
    private PortForwardingSessionTransport.IOnPortForwardingConnected mOnPortForwardingConnected;

    /**
     * Dynamic rules carry no target host: host is stored as null and hostPort as 0, leaving only
     * the bind address and port.
     */
    public static PortForwardingOptions createDynamicPortForwarding(String bindAddress,
                                                                    int port,
                                                                    PortForwardingSessionTransport.IOnPortForwardingConnected listener) {
        return new PortForwardingOptions(
                2,
                bindAddress,
                null,
                port,
                0,
                listener
        );
    }

    /**
     * Takes the same arguments as the local factory; only the stored rule type differs.
     */
    public static PortForwardingOptions createRemotePortForwarding(String bindAddress,
                                                                   String host,
                                                                   int port,
                                                                   int hostPort,
                                                                   PortForwardingSessionTransport.IOnPortForwardingConnected listener) {
        return new PortForwardingOptions(
                1,
                bindAddress,
                host,
                port,
                hostPort,
                listener
        );
    }

    public static PortForwardingOptions createLocalPortForwarding(String bindAddress,
                                                                  String host,
                                                                  int port,
                                                                  int hostPort,
                                                                  PortForwardingSessionTransport.IOnPortForwardingConnected listener) {
        return new PortForwardingOptions(
                0,
                bindAddress,
                host,
                port,
                hostPort,
                listener
        );
    }


    /**
     * Rule types: 0 - local, 1 - remote, 2 - dynamic
     */
    private PortForwardingOptions(int ruleType,
                                  String bindAddress,
                                  String host,
                                  int port,
                                  int hostPort,
                                  PortForwardingSessionTransport.IOnPortForwardingConnected listener) {
        // No checks are made here: null addresses and any port numbers are stored as given.
        mRuleType = ruleType;
        mBindAddress = bindAddress;
        mHost = host;
        mPort = port;
        mHostPort = hostPort;
        mOnPortForwardingConnected = listener;
    }

    @Override
    public void onDisconnect() {
        // Only logs. The listener is not told about the disconnection, and the stored handle
        // stays.
        Timber.d("--- port forwarding disconnected");
    }

    @Override
    public void onReady(PortForwarding portForwarding) {

        // The handle is stored before the listener runs, so getPortForwarding already returns it
        // inside the listener callback.
        this.mPortForwarding = portForwarding;

        // if listener is set
        if (mOnPortForwardingConnected != null)
            // notify listener
            mOnPortForwardingConnected.onPortForwardingConnected();

    }

    @Override
    public String getBindAddress() {
        return mBindAddress;
    }

    @Override
    public String getHost() {
        return mHost;
    }

    @Override
    public int getHostPort() {
        return mHostPort;
    }

    @Override
    public int getPort() {
        return mPort;
    }

    public PortForwarding getPortForwarding() {
        return mPortForwarding;
    }

    public int getRuleType() {
        return mRuleType;
    }
}
