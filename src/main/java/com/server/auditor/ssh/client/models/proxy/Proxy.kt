/*
 * Holds a proxy's type, host, port and optional login identity, and carries them between Android
 * components as a Parcelable. It can be built from its values, from a stored proxy row, or from a
 * parcel. For a row, the linked identity is fetched through the service locator's identity
 * adapter. The parcel constructor must read the same five fields, in the same order, that
 * writeToParcel writes: id, type name, host, port, identity.
 */
package com.server.auditor.ssh.client.models.proxy

import android.os.Parcel
import android.os.Parcelable
import app.di.ServiceLocator
import com.server.auditor.ssh.client.database.models.ProxyDBModel
import com.server.auditor.ssh.client.models.Identity
import proxy.ProxyType

/**
 * The proxy an SSH connection goes through, with the identity to log in to it if it asks.
 */
class Proxy(
    idInDb: Long = -1L,
    proxyType: ProxyType,
    address: String?,
    var port: Int,
    var identity: Identity? = null,
) : Parcelable {

    var id: Long = idInDb
    var type: ProxyType = proxyType
    var host: String? = address

    /**
     * The id keeps its default of -1L.
     */
    constructor(type: ProxyType, host: String?, port: Int, identity: Identity?) :
        this(proxyType = type, address = host, port = port, identity = identity)

    /** The proxy of a proxy row, with the identity the row links (without an SSH key). */
    constructor(model: ProxyDBModel) : this(
        idInDb = model.idInDatabase,
        proxyType = ProxyType.valueOf(model.type),
        address = model.host,
        port = model.port,
        identity = model.identityId?.let { ServiceLocator.getInstance().identityDbAdapter.getItemByLocalId(it) }?.let {
            // If the identity lookup gives null, the proxy gets no identity.
            Identity(
                username = it.username,
                password = it.password,
                isActive = it.isVisible,
                title = it.title,
                idInDatabase = it.idInDatabase,
                encryptedWith = it.encryptedWith,
            )
        },
    )

    /**
     * Reads in writeToParcel's order. The type travels as its enum name, and valueOf turns it
     * back. A null name throws here because of the !! operator.
     */
    private constructor(parcel: Parcel) : this(
        idInDb = parcel.readLong(),
        proxyType = ProxyType.valueOf(parcel.readString()!!),
        address = parcel.readString(),
        port = parcel.readInt(),
        identity = parcel.readParcelable(Identity::class.java.classLoader),
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(type.name)
        dest.writeString(host)
        dest.writeInt(port)
        // A null identity is written as such and read back as null.
        dest.writeParcelable(identity, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Proxy> = object : Parcelable.Creator<Proxy> {
            override fun createFromParcel(source: Parcel): Proxy = Proxy(source)
            override fun newArray(size: Int): Array<Proxy?> = arrayOfNulls(size)
        }
    }
}
