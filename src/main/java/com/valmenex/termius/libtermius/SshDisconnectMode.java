/*
 * Mode codes for SshClient.close(int); the no-argument close uses NORMAL.
 */
package com.valmenex.termius.libtermius;

public final class SshDisconnectMode {
    public static final int NETWORK = 2;
    public static final int NORMAL = 0;
    public static final int SESSION = 1;
}
