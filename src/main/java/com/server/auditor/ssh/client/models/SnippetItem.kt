package com.server.auditor.ssh.client.models

import android.os.Parcel
import android.os.Parcelable
import com.server.auditor.ssh.client.database.models.SnippetDBModel

/**
 * A snippet as the screens and sessions use it: its script with the variables' structure (JSON),
 * its package, and whether to run it at once ([isExecute]) and close the session afterwards.
 */
class SnippetItem @JvmOverloads constructor(
    var title: String? = null,
    expression: String? = null,
    idInDatabase: Long = -1L,
    var packageId: Long? = null,
    structure: String? = null,
    idOnServer: Long = -1L,
    var encryptedWith: Long? = null,
) : Parcelable {

    var script: String? = expression
    var id: Long = idInDatabase
    var scriptStructure: String? = structure
    var remoteId: Long = idOnServer
    var isShared: Boolean = false
    var isCloseAfterRun: Boolean = false
    var isExecute: Boolean = false

    constructor(model: SnippetDBModel) : this(
        title = model.title,
        expression = model.expression,
        idInDatabase = model.idInDatabase,
        packageId = model.packageId,
        structure = model.scriptStructure,
        idOnServer = model.idOnServer,
        encryptedWith = model.encryptedWith,
    ) {
        isShared = model.isShared
        isCloseAfterRun = model.closeAfterRunDefault
    }

    /** A copy of [other]: its fields and flags. */
    constructor(other: SnippetItem) : this(
        other.title, other.script, other.id, other.packageId, other.scriptStructure, other.remoteId, other.encryptedWith,
    ) {
        isShared = other.isShared
        isCloseAfterRun = other.isCloseAfterRun
        isExecute = other.isExecute
    }

    /** A command typed or picked outside the snippet list, with the given id. */
    constructor(command: String, id: Long) : this(expression = command, idInDatabase = id)

    private constructor(parcel: Parcel) : this(
        title = parcel.readString(),
        expression = parcel.readString(),
        idInDatabase = parcel.readLong(),
        packageId = parcel.readValue(Long::class.java.classLoader) as Long?,
        structure = parcel.readString(),
        idOnServer = parcel.readLong(),
        encryptedWith = parcel.readValue(Long::class.java.classLoader) as Long?,
    ) {
        isShared = parcel.readInt() != 0
        isCloseAfterRun = parcel.readInt() != 0
        isExecute = parcel.readInt() != 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(script)
        dest.writeLong(id)
        dest.writeValue(packageId)
        dest.writeString(scriptStructure)
        dest.writeLong(remoteId)
        dest.writeValue(encryptedWith)
        dest.writeInt(if (isShared) 1 else 0)
        dest.writeInt(if (isCloseAfterRun) 1 else 0)
        dest.writeInt(if (isExecute) 1 else 0)
    }

    override fun describeContents(): Int = 0

    /** The snippet's local id: the snippet list's stable row id, the same in each of its reloads. */
    override fun hashCode(): Int = id.hashCode()

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SnippetItem> = object : Parcelable.Creator<SnippetItem> {
            override fun createFromParcel(source: Parcel): SnippetItem = SnippetItem(source)
            override fun newArray(size: Int): Array<SnippetItem?> = arrayOfNulls(size)
        }
    }
}
