package transport;

import com.valmenex.terminal.transport.common.base.TerminalTransport;
import com.valmenex.termius.libtermius.wrappers.ConnectionLogger;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.config.ConnectionType;
import app.config.OsType;
import app.config.TerminalType;

/**
 * A terminal transport of a given type that has no remote end yet: it holds a session's place
 * while its real transport is being set up (a mosh server being started over SSH). It never
 * connects; input is dropped and disconnecting only reports the disconnect.
 */
public class ConfiguredSessionTransport extends TerminalTransport {

    private final ConnectionLogger logger = new ConnectionLogger();

    public ConfiguredSessionTransport(ConnectionType transportType) {
        super(transportType);
    }

    @Override
    public void connect() {
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public void disconnect() {
        notifyOnDisconnected();
    }

    @Override
    public void dispose() {
    }

    @Override
    public ConnectionLogger getLogger() {
        return logger;
    }

    @Override
    protected void onTerminalSessionTypeUpdate(TerminalType terminalSessionType) {
    }

    @Override
    public String getShellType() {
        return SHELL_TYPE_SH;
    }

    @Override
    protected boolean resizeImpl(int width, int height, int pixw, int pixh) {
        return false;
    }

    @Override
    public void write(byte[] data) {
    }

    @Override
    public void setOutputStream(OutputStream outputStream) {
    }

    @Override
    public List getHistoryCommands() {
        return new ArrayList<String>();
    }

    @Override
    public OsType getOSType() {
        return OsType.Unknown;
    }
}
