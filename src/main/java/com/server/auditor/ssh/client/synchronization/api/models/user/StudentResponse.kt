/*
 * Models a student status response from JSON, where the key login fills githubLogin, and makes it
 * Parcelable. writeToParcel writes one int flag and then three strings, and the Creator reads them
 * back in that same order, so both sides must change together.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class StudentResponse(
        @SerializedName("is_active") val isActive: Boolean,
        @SerializedName("valid_until") val validUntil: String,
        @SerializedName("created_at") val createdAt: String,
        @SerializedName("login") val githubLogin: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isActive) 1 else 0)
        dest.writeString(validUntil)
        dest.writeString(createdAt)
        dest.writeString(githubLogin)
    }

    class Creator : Parcelable.Creator<StudentResponse> {
        /**
         * A nonzero int reads as true, and each !! throws if a string slot comes back null.
         */
        override fun createFromParcel(source: Parcel) = StudentResponse(
                source.readInt() != 0,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
        )

        override fun newArray(size: Int) = arrayOfNulls<StudentResponse>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StudentResponse> = Creator()
    }
}
