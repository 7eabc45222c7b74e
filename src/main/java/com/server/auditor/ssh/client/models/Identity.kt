package com.server.auditor.ssh.client.models

import android.os.Parcel
import android.os.Parcelable
import com.server.auditor.ssh.client.database.models.SshKeyDBModel

/**
 * The credentials a connection logs in with: a username with a password and/or an SSH key.
 * Hidden identities ([isVisible] false) belong to one host or proxy; visible ones are the
 * keychain's.
 */
class Identity @JvmOverloads constructor(
    var username: String? = null,
    var password: String? = null,
    override var sshKey: SshKeyDBModel? = null,
    isActive: Boolean = false,
    var title: String? = null,
    idInDatabase: Long = -1L,
    var encryptedWith: Long? = null,
) : Parcelable, Authentication {

    var isVisible: Boolean = isActive
    var id: Long = idInDatabase
    var isShared: Boolean = false

    // terminal area: the key is a team member's multi-key
    var isMultiKey: Boolean = false

    /** The group this identity is inherited from, as an editor shows it (not stored). */
    var groupTitle: String? = null

    // keychain area: what the identity logs in with, from the credentials it holds
    val type: Type
        get() = when {
            sshKey != null && !password.isNullOrEmpty() -> Type.KEY_AND_PASSWORD
            sshKey != null -> Type.KEY
            !password.isNullOrEmpty() -> Type.PASSWORD
            else -> Type.USERNAME
        }

    enum class Type { USERNAME, PASSWORD, KEY, KEY_AND_PASSWORD }

    private constructor(parcel: Parcel) : this(
        username = parcel.readString(),
        password = parcel.readString(),
        sshKey = parcel.readParcelable(SshKeyDBModel::class.java.classLoader),
        isActive = parcel.readInt() != 0,
        title = parcel.readString(),
        idInDatabase = parcel.readLong(),
        encryptedWith = parcel.readValue(Long::class.java.classLoader) as Long?,
    ) {
        isShared = parcel.readInt() != 0
        isMultiKey = parcel.readInt() != 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(username)
        dest.writeString(password)
        dest.writeParcelable(sshKey, flags)
        dest.writeInt(if (isVisible) 1 else 0)
        dest.writeString(title)
        dest.writeLong(id)
        dest.writeValue(encryptedWith)
        dest.writeInt(if (isShared) 1 else 0)
        dest.writeInt(if (isMultiKey) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Identity> = object : Parcelable.Creator<Identity> {
            override fun createFromParcel(source: Parcel): Identity = Identity(source)
            override fun newArray(size: Int): Array<Identity?> = arrayOfNulls(size)
        }
    }
}
