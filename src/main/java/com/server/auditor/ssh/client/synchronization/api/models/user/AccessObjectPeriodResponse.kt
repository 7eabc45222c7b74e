/*
 * Carries a start and end string, filled from JSON by Gson under the serialized keys, and passes
 * it between Android components as a Parcelable.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AccessObjectPeriodResponse(

    @SerializedName("start")
    val start: String,
    @SerializedName("end")
    val end: String

) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeString(start)
        parcel.writeString(end)

    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<AccessObjectPeriodResponse> {

        /**
         * Reads in write order, start then end; a null string in the parcel makes the non-null
         * assertion throw.
         */
        override fun createFromParcel(parcel: Parcel) = AccessObjectPeriodResponse(
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<AccessObjectPeriodResponse>(size)

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AccessObjectPeriodResponse> = Creator()

    }

}
