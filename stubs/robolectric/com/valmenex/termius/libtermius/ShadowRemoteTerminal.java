/*
 * Test host's stand-in for the native SSH library: the remote end of an open shell (or interactive
 * exec) channel of Apache MINA SSHD; typed input goes to the channel, and a new size to the server.
 */
package com.valmenex.termius.libtermius;

import org.apache.sshd.client.channel.PtyCapableChannelSession;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.io.IOException;
import java.io.OutputStream;

@Implements(RemoteTerminal.class)
public class ShadowRemoteTerminal {
    private PtyCapableChannelSession channel;

    static RemoteTerminal create(PtyCapableChannelSession channel) {
        RemoteTerminal terminal = new RemoteTerminal();
        ShadowRemoteTerminal shadow = Shadow.extract(terminal);
        shadow.channel = channel;
        return terminal;
    }

    @Implementation
    protected void sendData(byte[] data) {
        try {
            OutputStream in = channel.getInvertedIn();
            in.write(data);
            in.flush();
        } catch (IOException e) {
            // The channel is gone; its close reaches the app as the shell's disconnect.
        }
    }

    /**
     * The callers hand the rows first and the columns second (ShellSessionTransport.resizeImpl).
     */
    @Implementation
    protected void sendSize(int rows, int columns) {
        try {
            channel.sendWindowChange(columns, rows);
        } catch (IOException e) {
            // As above.
        }
    }
}
