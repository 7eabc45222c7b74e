/*
 * Supplies serial sessions with a transport. Each create() call builds a new
 * SerialSessionTransport from the USB device, baud rate, data bits, stop bits, parity and flow
 * control in the given properties, read at the moment of the call.
 */
package app.serial;

import com.valmenex.terminal.transport.common.base.TerminalTransport;
import com.valmenex.terminal.transport.serial.SerialSessionTransport;
import com.server.auditor.ssh.client.models.properties.SerialProperties;

import kotlin.jvm.internal.Intrinsics;
import app.sessions.factory.TransportFactory;

public final class SerialTransportFactory implements TransportFactory {
    private final SerialProperties properties;

    public SerialTransportFactory(SerialProperties serialProperties) {
        Intrinsics.checkNotNullParameter(serialProperties, "properties");
        this.properties = serialProperties;
    }

    @Override public TerminalTransport create() {
        return new SerialSessionTransport(this.properties.getUsbDevice(), this.properties.getBaudRate(),
            this.properties.getDataBits(), this.properties.getStopBits(), this.properties.getParity(),
            this.properties.getFlowControl());
    }
}
