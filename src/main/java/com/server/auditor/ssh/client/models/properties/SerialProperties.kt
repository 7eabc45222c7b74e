/*
 * Carries the USB device and the serial line settings of a connection through a Parcel. The
 * inherited terminal settings stay at their defaults because the parent is built with no
 * arguments. Fields are written and read in one fixed order, parent first, so the two parcel
 * methods must change together.
 */
package com.server.auditor.ssh.client.models.properties

import android.hardware.usb.UsbDevice
import android.os.Parcel
import android.os.Parcelable

/**
 * Settings of a connection to a USB serial port: the device and the line settings. A null line
 * setting keeps what the port already has.
 */
class SerialProperties(
    var usbDevice: UsbDevice? = null,
    var baudRate: Int? = null,
    var dataBits: Int? = null,
    var stopBits: Int? = null,
    var parity: Int? = null,
    var flowControl: Int? = null,
) : ConnectionProperties() {

    /**
     * CREATOR builds an empty object here and then fills it from the parcel.
     */
    private constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    override fun readFromParcel(parcel: Parcel) {
        super.readFromParcel(parcel)
        usbDevice = parcel.readParcelable(UsbDevice::class.java.classLoader)
        // readValue keeps a null line setting distinct from a number, so an unset baud rate stays
        // null after the round trip.
        baudRate = parcel.readValue(Int::class.java.classLoader) as Int?
        dataBits = parcel.readValue(Int::class.java.classLoader) as Int?
        stopBits = parcel.readValue(Int::class.java.classLoader) as Int?
        parity = parcel.readValue(Int::class.java.classLoader) as Int?
        flowControl = parcel.readValue(Int::class.java.classLoader) as Int?
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(usbDevice, flags)
        dest.writeValue(baudRate)
        dest.writeValue(dataBits)
        dest.writeValue(stopBits)
        dest.writeValue(parity)
        dest.writeValue(flowControl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SerialProperties> = object : Parcelable.Creator<SerialProperties> {
            override fun createFromParcel(source: Parcel): SerialProperties = SerialProperties(source)
            override fun newArray(size: Int): Array<SerialProperties?> = arrayOfNulls(size)
        }
    }
}
