package com.valmenex.terminal.transport.mosh;

/**
 * Events of a mosh client: the connection went quiet (seconds without an answer; start tells
 * whether it went quiet or came back), data arrived, or the client stopped.
 */
public interface IMoshListener {
    void onDisconnect(int seconds, boolean start);

    void onReceived(byte[] bytes);

    void onStop(boolean ok);
}
