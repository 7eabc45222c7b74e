/*
 * Test host's stand-in for the native mosh client (com.valmenex.terminal.transport.mosh.MoshClient,
 * whose native library, libmosh, can't be had): the library is not loaded, and no client can be
 * made here, so the client's native init refuses with an exception. The app's own code then takes
 * its failure path: the connection flow says the terminal session could not be created.
 */
package com.valmenex.terminal.transport.mosh;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MoshClient.class)
public class ShadowMoshClient {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void init(String ip, int port, String key, int width, int height) {
        throw new IllegalStateException("No mosh client on this host: mosh to " + ip + " port " + port + " can't start");
    }
}
