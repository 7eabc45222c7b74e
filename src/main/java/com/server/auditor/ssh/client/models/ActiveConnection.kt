/*
 * Holds the live state of one session on top of the shared connection fields and carries it
 * through a Parcel. The connection constructor takes its settings from a full copy, so the
 * session's settings objects are separate from the host it was opened from. Parceling is split
 * between layers: writeToParcel writes the base fields first and then this class's fields, and the
 * Parcel constructor reads them back in that same order.
 */
package com.server.auditor.ssh.client.models

import android.os.Parcel
import android.os.Parcelable
import app.connection.ConnectionStatus
import com.server.auditor.ssh.client.models.connections.Connection
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * A connection as a session opens it: a copy of the host's settings with the session's state
 * (status, error, when it was started, the address and port actually reached, SFTP use).
 */
open class ActiveConnection() : BaseConnection() {

    /**
     * Stays unknown until the session sets a status.
     */
    var connectionStatus: ConnectionStatus = ConnectionStatus.unknown
    var errorMessage: String? = null
    /** When the connection was started, as "yyyy-MM-dd HH:mm:ss" in UTC. */
    var createdAt: String? = now()
    var metaHostAddress: String? = null
    var metaPort: String? = null
    override var sftpCommand: String? = null
    override var isSftpEdit: Boolean = false
    override var isQuickSftpEdit: Boolean = false
    var historyCommands: MutableList<String> = ArrayList()

    /** A connection to the address with no settings yet. */
    constructor(host: String?) : this() {
        this.host = host
    }

    /** A connection opened with (deep copies of) the given connection's settings. */
    constructor(connection: Connection) : this() {
        // The settings are taken from the copy, not from the connection itself, so later edits to
        // the session's properties leave the source's objects unchanged.
        val copy = connection.cloneConnection()
        host = copy.host
        alias = copy.alias
        sshProperties = copy.sshProperties
        telnetProperties = copy.telnetProperties
        localProperties = copy.localProperties
        serialProperties = copy.serialProperties
        id = copy.id
        hostId = copy.hostId
        osModelType = copy.osModelType
        backspaceType = copy.backspaceType
        // The UUID has no property of its own and is set through setUUID.
        setUUID(copy.getUUID())
    }

    /**
     * Only CREATOR calls this constructor, and the order of reads must match writeToParcel
     * exactly.
     */
    protected constructor(parcel: Parcel, @Suppress("UNUSED_PARAMETER") marker: Unit) : this() {
        readFromParcel(parcel)
        // The status travels as its enum name, and valueOf throws for a name not in
        // ConnectionStatus.
        connectionStatus = ConnectionStatus.valueOf(parcel.readString()!!)
        errorMessage = parcel.readString()
        createdAt = parcel.readString()
        metaHostAddress = parcel.readString()
        metaPort = parcel.readString()
        sftpCommand = parcel.readString()
        // The flags travel as 1 or 0, and any nonzero value reads back as true.
        isSftpEdit = parcel.readInt() != 0
        isQuickSftpEdit = parcel.readInt() != 0
        // A list written as null comes back as an empty list, so the list is never null after
        // reading.
        historyCommands = parcel.createStringArrayList() ?: ArrayList()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(connectionStatus.name)
        dest.writeString(errorMessage)
        dest.writeString(createdAt)
        dest.writeString(metaHostAddress)
        dest.writeString(metaPort)
        dest.writeString(sftpCommand)
        dest.writeInt(if (isSftpEdit) 1 else 0)
        dest.writeInt(if (isQuickSftpEdit) 1 else 0)
        dest.writeStringList(historyCommands)
    }

    companion object {
        /**
         * Each call builds a new formatter set to UTC with an English locale, so the stored text
         * does not depend on the device's zone or language.
         */
        private fun now(): String =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("UTC") }
                .format(Date())

        /**
         * The JvmField annotation exposes CREATOR as a static field, which is where the Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ActiveConnection> = object : Parcelable.Creator<ActiveConnection> {
            override fun createFromParcel(source: Parcel): ActiveConnection = ActiveConnection(source, Unit)
            override fun newArray(size: Int): Array<ActiveConnection?> = arrayOfNulls(size)
        }
    }
}
