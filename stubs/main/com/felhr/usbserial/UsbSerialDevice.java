/*
 * Stand-in for the UsbSerial library (felHR85), which Maven Central does not serve. The library
 * drives USB serial chips; this build has none of its chip drivers, so createUsbSerialDevice finds
 * no driver for any device and returns null, and a serial session then has no port to open.
 */
package com.felhr.usbserial;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

public abstract class UsbSerialDevice implements UsbSerialInterface {

    /**
     * The driver for the device's chip, or null when there is none.
     */
    public static UsbSerialDevice createUsbSerialDevice(UsbDevice device, UsbDeviceConnection connection) {
        return null;
    }

    public abstract boolean open();

    public abstract void close();

    public abstract boolean isOpen();

    public abstract void write(byte[] buffer);

    public abstract int read(UsbReadCallback callback);

    public abstract void setBaudRate(int baudRate);

    public abstract void setDataBits(int dataBits);

    public abstract void setStopBits(int stopBits);

    public abstract void setParity(int parity);

    public abstract void setFlowControl(int flowControl);
}
