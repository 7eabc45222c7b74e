/*
 * Callbacks for a telnet channel: connect, incoming data, disconnect, errors and log messages.
 */
package com.valmenex.termius.libtermius.wrappers.options;

public interface TelnetChannelCallback {

    void onConnect();

    void onData(byte[] data);

    void onDisconnect();

    void onError(int contextInt, int errorCode, String errorMessage);

    void onLogMessage(int level, int errorCode, String errorMessage);
}
