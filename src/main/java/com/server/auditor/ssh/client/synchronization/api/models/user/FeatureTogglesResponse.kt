/*
 * Carries the server's encryption schema setting as a Gson-mapped, Parcelable value holding a
 * single string.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FeatureTogglesResponse(
    @SerializedName("encryption_schema")
    val encryptionSchema: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The parcel holds only this one string, which createFromParcel reads back.
        parcel.writeString(encryptionSchema)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<FeatureTogglesResponse> {
        override fun createFromParcel(parcel: Parcel): FeatureTogglesResponse {
            // The !! throws if the parcel held null, since encryptionSchema is non-null.
            return FeatureTogglesResponse(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<FeatureTogglesResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeatureTogglesResponse> = Creator()
    }
}
