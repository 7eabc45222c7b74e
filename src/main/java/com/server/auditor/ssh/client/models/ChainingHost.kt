package com.server.auditor.ssh.client.models

import android.os.Parcel
import android.os.Parcelable

/**
 * The jump hosts an SSH connection goes through, in order, and the ssh config that holds the
 * chain.
 */
class ChainingHost() : Parcelable {

    var hostList: ArrayList<Host> = ArrayList()
    var sshConfigId: Long? = null

    /** The hosts' names joined in chain order, for example "bastion, inner". */
    val header: String
        get() = hostList.joinToString(", ") { it.headerText.orEmpty() }

    private constructor(parcel: Parcel) : this() {
        parcel.readTypedList(hostList, Host.CREATOR)
        sshConfigId = parcel.readValue(Long::class.java.classLoader) as Long?
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeTypedList(hostList)
        dest.writeValue(sshConfigId)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChainingHost> = object : Parcelable.Creator<ChainingHost> {
            override fun createFromParcel(source: Parcel): ChainingHost = ChainingHost(source)
            override fun newArray(size: Int): Array<ChainingHost?> = arrayOfNulls(size)
        }
    }
}
