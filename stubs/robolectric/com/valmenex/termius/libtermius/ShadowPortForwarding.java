/*
 * Test host's stand-in for the native SSH library: a running port forwarding and the local port it
 * listens on.
 */
package com.valmenex.termius.libtermius;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

@Implements(PortForwarding.class)
public class ShadowPortForwarding {
    private int bindPort;

    static PortForwarding create(int bindPort) {
        PortForwarding forwarding = new PortForwarding();
        ShadowPortForwarding shadow = Shadow.extract(forwarding);
        shadow.bindPort = bindPort;
        return forwarding;
    }

    @Implementation
    protected int getBindPort() {
        return bindPort;
    }
}
