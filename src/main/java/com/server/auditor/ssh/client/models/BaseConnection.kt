/*
 * Holds the fields shared by saved hosts and live connections, and derives the connection type,
 * the host type and the display values from them. Any of the settings objects may be null, and
 * which ones are set decides the type. Charset, font size and color scheme come from the first of
 * the SSH, Telnet or local settings that is present. Parceling is split: writeToParcel writes the
 * shared fields, each subclass appends its own, and the subclass reads the shared fields back
 * through readFromParcel. cloneConnection builds its deep copy on that round trip.
 */
package com.server.auditor.ssh.client.models

import android.os.Parcel
import app.connections.icons.ConnectionIcons
import com.server.auditor.ssh.client.models.connections.Connection
import com.server.auditor.ssh.client.models.properties.ConnectionProperties
import com.server.auditor.ssh.client.models.properties.LocalProperties
import com.server.auditor.ssh.client.models.properties.SerialProperties
import com.server.auditor.ssh.client.models.properties.SshProperties
import com.server.auditor.ssh.client.models.properties.TelnetProperties
import connection.ConnectionType
import hosts.HostType

/**
 * What saved hosts and live connections share: address, alias, the SSH / Telnet / local settings
 * and the OS shown for the host.
 */
abstract class BaseConnection(
    override var host: String? = null,
    override var alias: String? = null,
    override var sshProperties: SshProperties? = null,
    override var telnetProperties: TelnetProperties? = null,
    override var localProperties: LocalProperties? = null,
    override var id: Long = -1L,
) : Connection {

    /**
     * Null for a connection that has no saved row; Host's init sets null when its id is -1.
     */
    override var hostId: Long? = null
    override var osModelType: ConnectionIcons.OsModelType = ConnectionIcons.OsModelType.none
    override var backspaceType: Boolean? = null
    /**
     * Kept private and reached only through getUUID and setUUID.
     */
    private var uuid: String? = null
    override var serialProperties: SerialProperties? = null

    /**
     * The first matching case wins. SSH and Telnet together give both_ssh_telnet. SSH with local
     * settings gives ssh, and serial counts only when no SSH, Telnet or local settings are set.
     */
    override val type: ConnectionType
        get() = when {
            sshProperties != null && telnetProperties != null -> ConnectionType.both_ssh_telnet
            sshProperties != null -> ConnectionType.ssh
            telnetProperties != null -> ConnectionType.telnet
            localProperties != null -> ConnectionType.local
            serialProperties != null -> ConnectionType.serial
            else -> ConnectionType.none
        }

    /**
     * Anything without local settings counts as remote, including a connection with no settings at
     * all.
     */
    override val hostType: HostType
        get() = if (localProperties != null) HostType.local else HostType.remote

    /** The alias, or the address for a connection without one. */
    val headerText: String?
        get() = if (alias.isNullOrEmpty()) host else alias

    /** The SSH settings, or default ones (not kept) for a connection without them. */
    override val safeSshProperties: SshProperties
        get() = sshProperties ?: SshProperties()

    /**
     * Like the SSH one, a new default is returned each time it is missing, and it is not stored.
     */
    override val safeTelnetProperties: TelnetProperties
        get() = telnetProperties ?: TelnetProperties()

    /**
     * Serial settings are not in this chain, so a serial-only connection gives null for
     * colorScheme, charset and fontSize.
     */
    private val openedProperties: ConnectionProperties?
        get() = sshProperties ?: telnetProperties ?: localProperties

    override var colorScheme: String?
        get() = openedProperties?.colorScheme
        set(value) {
            // Writes to the same first-present settings the getter reads, and when none are set
            // the value is dropped.
            openedProperties?.colorScheme = value
        }

    override val charset: String?
        get() = openedProperties?.charset

    override val fontSize: Int?
        get() = openedProperties?.fontSize

    override fun getUUID(): String? = uuid

    override fun setUUID(uuid: String?) {
        this.uuid = uuid
    }

    /**
     * Unlike safeSshProperties, this stores the new default, so changes made to the returned
     * object are kept.
     */
    override fun getOrCreateSshPropertiesIfNotExist(): SshProperties =
        sshProperties ?: SshProperties().also { sshProperties = it }

    /**
     * The properties must match the type or the cast throws, and null clears that settings slot.
     * both_ssh_telnet and none change nothing.
     */
    override fun setConfig(type: ConnectionType, properties: ConnectionProperties?) {
        when (type) {
            ConnectionType.ssh -> sshProperties = properties as SshProperties?
            ConnectionType.telnet -> telnetProperties = properties as TelnetProperties?
            ConnectionType.local -> localProperties = properties as LocalProperties?
            ConnectionType.serial -> serialProperties = properties as SerialProperties?
            else -> Unit
        }
    }

    /** A deep copy made through the connection's own parcel form. */
    override fun cloneConnection(): Connection {
        val parcel = Parcel.obtain()
        try {
            // writeParcelable records the runtime class, so readParcelable finds that subclass's
            // CREATOR and the copy has the same class as the original.
            parcel.writeParcelable(this, 0)
            // The parcel must be rewound to the start before reading back what was just written.
            parcel.setDataPosition(0)
            return parcel.readParcelable(javaClass.classLoader)!!
        } finally {
            // Recycled in finally so the parcel is returned to the pool even when reading throws.
            parcel.recycle()
        }
    }

    /** Writes the shared fields; subclasses write theirs after. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Any change to this order must be made in readFromParcel too, because the subclasses
        // write their own fields right after these.
        dest.writeString(host)
        dest.writeString(alias)
        dest.writeParcelable(sshProperties, flags)
        dest.writeParcelable(telnetProperties, flags)
        dest.writeParcelable(localProperties, flags)
        dest.writeLong(id)
        // writeValue is used for the nullable Long and Boolean so that null reads back as null
        // rather than as 0 or false.
        dest.writeValue(hostId)
        // The OS type travels as its enum name, and valueOf on the reading side throws for an
        // unknown name.
        dest.writeString(osModelType.name)
        dest.writeValue(backspaceType)
        dest.writeString(uuid)
        dest.writeParcelable(serialProperties, flags)
    }

    /** Reads what [writeToParcel] wrote, in the same order. */
    protected fun readFromParcel(parcel: Parcel) {
        // Reads each field with the class loader of its settings type, in exactly the order
        // written above.
        host = parcel.readString()
        alias = parcel.readString()
        sshProperties = parcel.readParcelable(SshProperties::class.java.classLoader)
        telnetProperties = parcel.readParcelable(TelnetProperties::class.java.classLoader)
        localProperties = parcel.readParcelable(LocalProperties::class.java.classLoader)
        id = parcel.readLong()
        // readValue returns a boxed value, so a cast is needed to restore the nullable Long.
        hostId = parcel.readValue(Long::class.java.classLoader) as Long?
        osModelType = ConnectionIcons.OsModelType.valueOf(parcel.readString()!!)
        backspaceType = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        uuid = parcel.readString()
        serialProperties = parcel.readParcelable(SerialProperties::class.java.classLoader)
    }

    override fun describeContents(): Int = 0
}
