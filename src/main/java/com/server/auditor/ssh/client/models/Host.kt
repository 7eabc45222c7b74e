package com.server.auditor.ssh.client.models

import android.os.Parcel
import android.os.Parcelable
import app.connections.icons.ConnectionIcons
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.models.properties.LocalProperties
import com.server.auditor.ssh.client.models.properties.SshProperties
import com.server.auditor.ssh.client.models.properties.TelnetProperties

/**
 * A saved host as the lists and sessions use it: its address and alias with the SSH and/or Telnet
 * settings of a remote host, or the settings of a local terminal, and its group.
 */
open class Host @JvmOverloads constructor(
    address: String? = null,
    title: String? = null,
    sshProperties: SshProperties? = null,
    telnetProperties: TelnetProperties? = null,
    localProperties: LocalProperties? = null,
    var group: GroupDBModel? = null,
    osType: String? = null,
    idInDb: Long = -1L,
    lastSuccessFullConnectionDate: String? = null,
    var interactionDate: String? = null,
    var useCounter: Int = 0,
    backspaceType: Boolean? = null,
    var encryptedWith: Long? = null,
) : BaseConnection(address, title, sshProperties, telnetProperties, localProperties, idInDb) {

    var recentConnectionDate: String? = lastSuccessFullConnectionDate
    var isShared: Boolean = false
    var credentialsMode: String? = null

    init {
        hostId = if (idInDb == -1L) null else idInDb
        osModelType = ConnectionIcons.OsModelType.values().firstOrNull { it.name == osType }
            ?: ConnectionIcons.OsModelType.none
        this.backspaceType = backspaceType
    }

    constructor(address: String?, title: String?, localProperties: LocalProperties) :
        this(address = address, title = title, sshProperties = null, localProperties = localProperties)

    /** A host with its settings, its group and its backspace choice (the local terminal editor's). */
    constructor(
        address: String?, title: String?, sshProperties: SshProperties?, telnetProperties: TelnetProperties?,
        localProperties: LocalProperties?, group: GroupDBModel?, backspaceType: Boolean?,
    ) : this(address, title, sshProperties, telnetProperties, localProperties, group, null, backspaceType = backspaceType)

    protected constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
        group = parcel.readParcelable(GroupDBModel::class.java.classLoader)
        recentConnectionDate = parcel.readString()
        interactionDate = parcel.readString()
        useCounter = parcel.readInt()
        encryptedWith = parcel.readValue(Long::class.java.classLoader) as Long?
        isShared = parcel.readInt() != 0
        credentialsMode = parcel.readString()
    }

    /**
     * The host's new row: its alias as title, its address, the local ids of its stored configs and
     * group, its dates and credentials mode, its OS icon and backspace setting.
     */
    fun toDBModel(
        sshConfigId: Long?,
        telnetConfigId: Long?,
        localConfigId: Long?,
        groupId: Long?,
        recentConnectionDate: String?,
        interactionDate: String?,
        credentialsMode: String?,
    ): HostDBModel = HostDBModel(alias, host).also {
        it.sshConfigId = sshConfigId
        it.telnetConfigId = telnetConfigId
        it.localConfigId = localConfigId
        it.groupId = groupId
        it.recentConnectionDate = recentConnectionDate
        it.interactionDate = interactionDate
        it.credentialsMode = credentialsMode
        it.osModelType = osModelType
        it.backspaceType = backspaceType == true
        it.useCounter = useCounter.toLong()
    }

    /**
     * The stored row with what the editor changes written over it: title, address, group, OS icon,
     * backspace setting and sharing; its configs, dates and ids stay for the caller to update.
     */
    fun patchHostDBModel(stored: HostDBModel): HostDBModel = stored.also {
        it.title = alias
        it.address = host
        it.groupId = group?.idInDatabase
        it.osModelType = osModelType
        it.backspaceType = backspaceType == true
        it.isShared = isShared
    }

    /**
     * Hosts loaded apart are the same saved host when their local ids are (ChainResolver's
     * contains, duplicate removal and indexOf rest on it); a host not saved equals only itself.
     */
    override fun equals(other: Any?): Boolean =
        this === other || (other is Host && hostId != null && hostId == other.hostId)

    override fun hashCode(): Int = hostId?.hashCode() ?: System.identityHashCode(this)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(group, flags)
        dest.writeString(recentConnectionDate)
        dest.writeString(interactionDate)
        dest.writeInt(useCounter)
        dest.writeValue(encryptedWith)
        dest.writeInt(if (isShared) 1 else 0)
        dest.writeString(credentialsMode)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Host> = object : Parcelable.Creator<Host> {
            override fun createFromParcel(source: Parcel): Host = Host(source)
            override fun newArray(size: Int): Array<Host?> = arrayOfNulls(size)
        }
    }
}
