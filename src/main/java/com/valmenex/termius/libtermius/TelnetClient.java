/*
 * Java face of a native Telnet client, built like SshClient: the constructor creates native state,
 * and connect takes an ITelnetOptions that supplies host, credentials, local echo and PTY settings
 * and receives connect, data, error and disconnect callbacks. send writes raw bytes and resize
 * passes a new terminal size; close and dispose are separate native calls.
 */
package com.valmenex.termius.libtermius;

import java.util.Map;

public final class TelnetClient {
    private long mObj = 0;

    public interface ITelnetOptions {
        int getAddressType();

        Map<String, String> getEnvironmentVariables();

        String getHost();

        boolean getLocalEcho();

        String getPassword();

        int getPort();

        PtyOptions getPtyOptions();

        String getUsername();

        void onConnect();

        void onData(byte[] data);

        void onDisconnect();

        void onError(int errorCode, int errorSubcode, String errorMessage);

        default void onLogMessage(int severity, int visibility, String message) {
        }

        default boolean enableLogging() {
            return false;
        }
    }

    public TelnetClient() {
        init();
    }

    private native void init();

    public native void close();

    public native void connect(ITelnetOptions options);

    public native void dispose();

    public native void resize(int width, int height);

    public native void send(byte[] data);
}
