package com.server.auditor.ssh.client.models

import android.os.Parcel
import android.os.Parcelable
import app.connections.icons.ConnectionIcons
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.models.properties.LocalProperties
import com.server.auditor.ssh.client.models.properties.SshProperties
import com.server.auditor.ssh.client.models.properties.TelnetProperties
import connection.ConnectionType
import hosts.HostType

/**
 * A host as the lists and sessions use it: its address and alias with the SSH and/or Telnet
 * settings of a remote host, or the settings of a local terminal, and its group.
 */
open class Host @JvmOverloads constructor(
    address: String? = null,
    title: String? = null,
    var sshProperties: SshProperties? = null,
    var telnetProperties: TelnetProperties? = null,
    var localProperties: LocalProperties? = null,
    var group: GroupDBModel? = null,
    osType: String? = null,
    idInDb: Long = -1L,
    lastSuccessFullConnectionDate: String? = null,
    var interactionDate: String? = null,
    var useCounter: Int = 0,
    var backspaceType: Boolean? = null,
    var encryptedWith: Long? = null,
) : Parcelable {

    var host: String? = address
    var alias: String? = title
    var id: Long = idInDb
    var recentConnectionDate: String? = lastSuccessFullConnectionDate
    var osModelType: ConnectionIcons.OsModelType = osModelTypeOf(osType)
    var isShared: Boolean = false
    var credentialsMode: String? = null

    constructor(address: String?, title: String?, localProperties: LocalProperties) :
        this(address = address, title = title, sshProperties = null, localProperties = localProperties)

    protected constructor(parcel: Parcel) : this(
        address = parcel.readString(),
        title = parcel.readString(),
        sshProperties = parcel.readParcelable(SshProperties::class.java.classLoader),
        telnetProperties = parcel.readParcelable(TelnetProperties::class.java.classLoader),
        localProperties = parcel.readParcelable(LocalProperties::class.java.classLoader),
        group = parcel.readParcelable(GroupDBModel::class.java.classLoader),
        osType = parcel.readString(),
        idInDb = parcel.readLong(),
        lastSuccessFullConnectionDate = parcel.readString(),
        interactionDate = parcel.readString(),
        useCounter = parcel.readInt(),
        backspaceType = parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
        encryptedWith = parcel.readValue(Long::class.java.classLoader) as Long?,
    ) {
        isShared = parcel.readInt() != 0
        credentialsMode = parcel.readString()
    }

    /** How the host is reached, from the settings it has. */
    open val type: ConnectionType
        get() = when {
            sshProperties != null && telnetProperties != null -> ConnectionType.both_ssh_telnet
            sshProperties != null -> ConnectionType.ssh
            telnetProperties != null -> ConnectionType.telnet
            localProperties != null -> ConnectionType.local
            else -> ConnectionType.none
        }

    val hostType: HostType
        get() = if (localProperties != null) HostType.local else HostType.remote

    /** The SSH settings, or default ones (not kept) for a host without them. */
    val safeSshProperties: SshProperties
        get() = sshProperties ?: SshProperties()

    val safeTelnetProperties: TelnetProperties
        get() = telnetProperties ?: TelnetProperties()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(host)
        dest.writeString(alias)
        dest.writeParcelable(sshProperties, flags)
        dest.writeParcelable(telnetProperties, flags)
        dest.writeParcelable(localProperties, flags)
        dest.writeParcelable(group, flags)
        dest.writeString(osModelType.name)
        dest.writeLong(id)
        dest.writeString(recentConnectionDate)
        dest.writeString(interactionDate)
        dest.writeInt(useCounter)
        dest.writeValue(backspaceType)
        dest.writeValue(encryptedWith)
        dest.writeInt(if (isShared) 1 else 0)
        dest.writeString(credentialsMode)
    }

    override fun describeContents(): Int = 0

    companion object {
        private fun osModelTypeOf(name: String?): ConnectionIcons.OsModelType =
            ConnectionIcons.OsModelType.values().firstOrNull { it.name == name } ?: ConnectionIcons.OsModelType.none

        @JvmField
        val CREATOR: Parcelable.Creator<Host> = object : Parcelable.Creator<Host> {
            override fun createFromParcel(source: Parcel): Host = Host(source)
            override fun newArray(size: Int): Array<Host?> = arrayOfNulls(size)
        }
    }
}
