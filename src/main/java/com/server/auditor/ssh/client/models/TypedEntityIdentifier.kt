/*
 * Pairs a local row id with the SyncableModel subclass it belongs to, so an entity can be named
 * across Android components. The id is written first as a long, then the class as a Serializable.
 * createFromParcel reads both back in that order and rebuilds the pair.
 */
package com.server.auditor.ssh.client.models

import android.os.Parcel
import android.os.Parcelable
import com.server.auditor.ssh.client.database.models.SyncableModel

data class TypedEntityIdentifier(
    val localId: Long,
    val type: Class<out SyncableModel>,
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(localId)
        // A Class object is Serializable, so it goes into the parcel through Java serialization.
        out.writeSerializable(type)
    }

    companion object CREATOR : Parcelable.Creator<TypedEntityIdentifier> {

        override fun createFromParcel(parcel: Parcel): TypedEntityIdentifier {
            val localId = parcel.readLong()
            // readSerializable gives back a plain Serializable; the unchecked cast restores the
            // declared type, and a null value read here throws instead.
            @Suppress("UNCHECKED_CAST")
            val type = parcel.readSerializable() as Class<out SyncableModel>

            return TypedEntityIdentifier(localId, type)
        }

        override fun newArray(size: Int): Array<TypedEntityIdentifier?> {
            return arrayOfNulls(size)
        }
    }
}
