/*
 * Native event loop object: loading the class loads the native library once, the constructor
 * creates native state, and start and stop run the loop.
 */
package com.valmenex.termius.libtermius;

public final class EventLoop {
    static {
        System.loadLibrary("termius");
    }

    public EventLoop() {
        init();
    }

    private native void init();

    public native void start() throws RuntimeException;

    public native void stop();
}
