/*
 * The constructor registers a channel callback on the options before any connect, so the native
 * client reports through it: onConnect and onDisconnect flip isConnected and notify the base
 * transport, onData copies each chunk to the output stream, and errors and log messages are passed
 * on. Data that arrives before setOutputStream has been called is dropped. connect, close and
 * dispose go straight to the client; resize and write send to the server.
 */
package telnettransport;

import com.valmenex.terminal.transport.common.base.TerminalTransport;
import com.valmenex.termius.libtermius.TelnetClient;
import com.valmenex.termius.libtermius.wrappers.ConnectionLogger;
import com.valmenex.termius.libtermius.wrappers.options.TelnetChannelCallback;
import com.valmenex.termius.libtermius.wrappers.options.TelnetOptions;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.config.ConnectionType;
import app.config.OsType;
import app.config.TerminalType;
import logging.ErrorLogger;

/**
 * Terminal transport over a Telnet connection of the native library: the channel's data goes to
 * the terminal's output stream, typed input and size changes go to the server.
 */
public class TelnetSessionTransport extends TerminalTransport {

    private final TelnetClient telnetClient;
    private final TelnetOptions telnetOptions;
    private ConnectionLogger logger = new ConnectionLogger();
    private OutputStream outputStream;
    /**
     * Volatile: set by the callback and read through isConnected, possibly on other threads.
     */
    private volatile boolean isConnected;

    public TelnetSessionTransport(TelnetOptions telnetOptions) {
        super(ConnectionType.Telnet);
        this.telnetOptions = telnetOptions;
        this.telnetClient = new TelnetClient();
        telnetOptions.setTelnetChannelCallback(new TelnetChannelCallback() {
            @Override
            public void onConnect() {
                isConnected = true;
                notifyOnConnected();
            }

            @Override
            public void onData(byte[] data) {
                // Read once into a local so a stream set to null between the check and the write
                // cannot be hit.
                OutputStream stream = outputStream;
                if (stream != null) {
                    try {
                        stream.write(data);
                        // Flushed per chunk so the terminal shows output without waiting for more.
                        stream.flush();
                    } catch (IOException e) {
                        // A failed write loses that chunk; the connection stays open.
                        ErrorLogger.INSTANCE.logException(e);
                    }
                }
            }

            @Override
            public void onDisconnect() {
                isConnected = false;
                notifyOnDisconnected();
            }

            @Override
            public void onError(int errorType, int errorCode, String errorMessage) {
                // Errors leave isConnected as it was.
                notifyOnFail(errorType, errorCode, errorMessage);
            }

            @Override
            public void onLogMessage(int severity, int visibility, String message) {
                logger.log(severity, visibility, message);
            }
        });
    }

    @Override
    public void connect() {
        telnetClient.connect(telnetOptions);
    }

    @Override
    public boolean isConnected() {
        return isConnected;
    }

    @Override
    public void disconnect() {
        // isConnected turns false only when the client reports onDisconnect.
        telnetClient.close();
    }

    @Override
    public void dispose() {
        telnetClient.dispose();
    }

    @Override
    public ConnectionLogger getLogger() {
        return logger;
    }

    @Override
    public void setLogger(ConnectionLogger logger) {
        this.logger = logger;
    }

    @Override
    protected void onTerminalSessionTypeUpdate(TerminalType terminalSessionType) {
    }

    @Override
    public String getShellType() {
        return "";
    }

    @Override
    protected boolean resizeImpl(int width, int height, int pixw, int pixh) {
        // The pixel size is ignored and the change always counts as sent.
        telnetClient.resize(width, height);
        return true;
    }

    @Override
    public void write(byte[] data) {
        telnetClient.send(data);
    }

    @Override
    public void setOutputStream(OutputStream outputStream) {
        this.outputStream = outputStream;
    }

    @Override
    public List getHistoryCommands() {
        // A new empty list each call, so a Telnet session never offers host history.
        return new ArrayList<String>();
    }

    @Override
    public OsType getOSType() {
        return OsType.Unknown;
    }
}
