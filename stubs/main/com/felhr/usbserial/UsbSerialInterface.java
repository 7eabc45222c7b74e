/*
 * Stand-in for the UsbSerial library (felHR85), which Maven Central does not serve: the callback
 * a serial device hands the data it reads to.
 */
package com.felhr.usbserial;

public interface UsbSerialInterface {
    interface UsbReadCallback {
        void onReceivedData(byte[] data);
    }
}
