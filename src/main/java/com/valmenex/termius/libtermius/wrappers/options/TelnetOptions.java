/*
 * Holds fixed Telnet connection settings and relays the Telnet client's connect, data, disconnect,
 * error and log events to an optional TelnetChannelCallback. Each event handler reads the callback
 * field once and drops the event when no callback is set, so a callback assigned through
 * setTelnetChannelCallback sees only the events raised after that assignment. Environment
 * variables come back as null, logging and local echo are reported as enabled, and the address
 * type is 0.
 */
package com.valmenex.termius.libtermius.wrappers.options;

import com.valmenex.termius.libtermius.PtyOptions;
import com.valmenex.termius.libtermius.TelnetClient;

import java.util.Map;

public final class TelnetOptions implements TelnetClient.ITelnetOptions {

    private final String username;
    private final String password;
    private final String host;
    private final int port;
    private final String terminalType;
    /**
     * Not final, unlike the connection settings: it is assigned after construction through the
     * setter, and while it is null every event is discarded.
     */
    private TelnetChannelCallback telnetChannelCallback;

    public static final Companion Companion = new Companion();
    public static final int $stable = 8;
    public static final int defaultColumnsCount = 80;
    public static final int defaultRowsCount = 24;

    public static final class Companion {
        private Companion() { }
    }

    public TelnetOptions(String username, String password, String host, int port, String terminalType) {
        this.username = username;
        this.password = password;
        this.host = host;
        this.port = port;
        this.terminalType = terminalType;
    }

    @Override
    public void onConnect() {
        // Copying the field to a local means a setter call from another thread between the check
        // and the call cannot turn the call into a null dereference.
        TelnetChannelCallback callback = telnetChannelCallback;
        if (callback != null) {
            callback.onConnect();
        }
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    @Override
    public Map<String, String> getEnvironmentVariables() {
        // Null is returned rather than an empty map.
        return null;
    }

    @Override
    public boolean enableLogging() {
        return true;
    }

    @Override
    public int getAddressType() {
        return 0;
    }

    @Override
    public boolean getLocalEcho() {
        return true;
    }

    @Override
    public void onData(byte[] data) {
        TelnetChannelCallback callback = telnetChannelCallback;
        if (callback != null) {
            callback.onData(data);
        }
    }

    @Override
    public void onDisconnect() {
        TelnetChannelCallback callback = telnetChannelCallback;
        if (callback != null) {
            callback.onDisconnect();
        }
    }

    @Override
    public void onError(int level, int code, String message) {
        TelnetChannelCallback callback = telnetChannelCallback;
        if (callback != null) {
            callback.onError(level, code, message);
        }
    }

    @Override
    public void onLogMessage(int level, int code, String message) {
        // Log messages with null text are dropped before the callback is looked at; the other
        // events pass their arguments through unfiltered.
        if (message != null) {
            TelnetChannelCallback callback = telnetChannelCallback;
            if (callback != null) {
                callback.onLogMessage(level, code, message);
            }
        }
    }

    public PtyOptions getPtyOptions() {
        // The terminal always starts at 80 columns by 24 rows.
        return new PtyOptions(this.terminalType, defaultColumnsCount, defaultRowsCount);
    }

    public final TelnetChannelCallback getTelnetChannelCallback() {
        return telnetChannelCallback;
    }

    public final void setTelnetChannelCallback(TelnetChannelCallback v) {
        telnetChannelCallback = v;
    }
}
