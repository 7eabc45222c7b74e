/*
 * Java face of the native mosh library, loaded once when the class initializes. The constructor
 * hands connection settings to native init, and the native methods start, stop, send to, resize
 * and dispose the client. The protected callbacks pass disconnect, received-data and stop events
 * to the listener given at construction.
 */
package com.valmenex.terminal.transport.mosh;

import timber.log.Timber;

public final class MoshClient {
    private IMoshListener mMoshListener;

    static {
        System.loadLibrary("mosh");
    }

    private long mClient = 0;

    public MoshClient(String ip, int port, String key, int width, int height, IMoshListener moshListener) {
        // Assigned before init runs, so the listener is already in place when native setup begins.
        mMoshListener = moshListener;
        init(ip, port, key, width, height);
    }

    private native void init(String ip, int port, String key, int width, int height);

    public native void start();

    public native void stop();

    public native void send(byte[] data);

    public native void dispose();

    public native void resize(int width, int height);

    protected void onDisconnect(int seconds, boolean start) {
        Timber.d("OnDisconnect seconds " + seconds + ", start " + start);
        mMoshListener.onDisconnect(seconds, start);
    }

    protected void onReceived(byte[] bytes) {
        mMoshListener.onReceived(bytes);
    }

    protected void onStop(boolean ok) {
        mMoshListener.onStop(ok);
    }

}
