package com.valmenex.termius.libtermius;

/**
 * The remote end of an open shell channel, handed to onReady by the native library; mObj holds the
 * native handle.
 */
public final class RemoteTerminal {
    private long mObj = 0;

    public native void sendData(byte[] data);

    /**
     * Sends the new terminal size to the server.
     */
    public native void sendSize(int width, int height);
}
