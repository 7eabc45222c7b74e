/*
 * Connects a USB serial device to a terminal session. connect opens the device on a single IO
 * thread, applies any non-null line settings and registers a read callback. Bytes read from the
 * port go to the stream given to setOutputStream, and write sends terminal bytes to the port on
 * the same thread. A receiver registered at construction calls disconnect when this device is
 * detached. disconnect closes the port and the stream, and dispose cancels the scope and closes
 * the IO thread.
 */
package com.valmenex.terminal.transport.serial

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import app.config.ConnectionType
import app.config.OsType
import app.config.TerminalType
import com.valmenex.terminal.transport.common.base.TerminalTransport
import com.valmenex.termius.libtermius.wrappers.ConnectionLogger
import com.server.auditor.ssh.client.app.TermiusApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import java.io.OutputStream
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import com.felhr.usbserial.UsbSerialDevice
import com.felhr.usbserial.UsbSerialInterface

class SerialSessionTransport(
    private val usbDevice: UsbDevice,
    private val baudRate: Int?,
    private val dataBits: Int?,
    private val stopBits: Int?,
    private val parity: Int?,
    private val flowControl: Int?
) : TerminalTransport(ConnectionType.Serial) {

    /**
     * All blocking port and stream calls share this one thread, so opening, reads passed on and
     * writes never overlap and run in the order they are dispatched.
     */
    private val ioDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    private val job = SupervisorJob()
    /**
     * Coroutines start on Main and switch to ioDispatcher for blocking work; SupervisorJob keeps
     * one failed child from cancelling the others.
     */
    private val scope = CoroutineScope(job + Dispatchers.Main)

    /**
     * Makes unregisterReceiver run once even when disconnect is called more than once, for example
     * by the detach receiver and then by the session.
     */
    private val receiverRegistered = AtomicBoolean(true)

    override fun getLogger() = ConnectionLogger()

    private val usbDetachReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (UsbManager.ACTION_USB_DEVICE_DETACHED != intent.action) return

            (intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE))?.also { device ->
                if (usbDevice == device) {
                    disconnect()
                }
            }
        }
    }

    private var outputStream: OutputStream? = null

    private var serialPort: UsbSerialDevice? = null

    private val usbManager = TermiusApplication.getAppContext().getSystemService(Context.USB_SERVICE) as UsbManager

    // Passes bytes read from the serial port on to the terminal output stream.
    private fun sendBytes(bytes: ByteArray) {
        scope.launch {
            withContext(ioDispatcher) {
                try {
                    outputStream?.write(bytes)
                    outputStream?.flush()
                } catch (e: IOException) {
                    // The stream was closed while data was still being passed on.
                }
            }
        }
    }

    private val dataListener = UsbSerialInterface.UsbReadCallback { onDataReceived(it) }

    private fun onDataReceived(bytes: ByteArray) {
        sendBytes(bytes)
    }

    override fun getOSType(): OsType = OsType.Unknown

    init {
        val filter = IntentFilter(UsbManager.ACTION_USB_DEVICE_DETACHED)
        TermiusApplication.getAppContext().registerReceiver(usbDetachReceiver, filter)
    }

    override fun connect() {
        scope.launch {
            // openDevice or createUsbSerialDevice can yield null, for example without permission
            // or for an unsupported chip; serialPort then stays null and opened below becomes
            // false.
            serialPort = withContext(ioDispatcher) {
                usbManager.openDevice(usbDevice)?.let { UsbSerialDevice.createUsbSerialDevice(usbDevice, it) }
            }

            val opened = withContext(ioDispatcher) {
                serialPort?.run {
                    // Settings are applied only after open succeeds; each null parameter leaves
                    // that port setting unchanged.
                    if (!open()) return@run false
                    baudRate?.also { setBaudRate(it) }
                    dataBits?.also { setDataBits(it) }
                    stopBits?.also { setStopBits(it) }
                    parity?.also { setParity(it) }
                    flowControl?.also { setFlowControl(it) }
                    // Registers dataListener, so incoming bytes flow through onDataReceived into
                    // sendBytes.
                    read(dataListener)
                    true
                } ?: false
            }

            // A failed open is reported through notifyOnDisconnected rather than thrown, so the
            // caller learns of it only through that callback.
            if (!opened) {
                notifyOnDisconnected()
                return@launch
            }

            notifyOnConnected()
            notifyOnMetadata()
        }
    }

    override fun disconnect() {
        // Runs on the caller's thread, not on ioDispatcher.
        serialPort?.close()
        outputStream?.close()
        outputStream = null
        // The receiver is registered in init and unregistered here on the first call only.
        if (receiverRegistered.compareAndSet(true, false)) {
            TermiusApplication.getAppContext().unregisterReceiver(usbDetachReceiver)
        }

        // Called on every disconnect, including repeated calls.
        notifyOnDisconnected()
    }

    override fun setOutputStream(stream: OutputStream?) {
        outputStream = stream
    }

    override fun write(bytes: ByteArray) {
        scope.launch {
            withContext(ioDispatcher) {
                // Bytes written before connect has set serialPort, or after a failed open, are
                // dropped silently.
                serialPort?.write(bytes)
            }
        }
    }

    override fun resizeImpl(cols: Int, rows: Int, pixelWidth: Int, pixelHeight: Int) = false

    override fun dispose() {
        // Does not close the port or unregister the receiver; those steps happen only in
        // disconnect.
        scope.cancel()
        serialPort = null
        ioDispatcher.close()
    }

    override fun getShellType(): String = ""

    /**
     * True only while a port exists and reports itself open.
     */
    override fun isConnected() = serialPort?.isOpen() == true

    override fun getHistoryCommands(): List<Any?> {
        return ArrayList()
    }

    override fun onTerminalSessionTypeUpdate(sessionType: TerminalType) {
        // Do nothing
    }
}
