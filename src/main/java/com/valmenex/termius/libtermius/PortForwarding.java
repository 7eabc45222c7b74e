package com.valmenex.termius.libtermius;

/**
 * A running port forwarding, handed to onReady by the native library; mObj holds the native
 * handle. The forwarding ends with its SSH connection.
 */
public final class PortForwarding {
    private long mObj = 0;

    /**
     * The local port the forwarding listens on; the system picks it when the rule asked for 0.
     */
    public native int getBindPort();
}
