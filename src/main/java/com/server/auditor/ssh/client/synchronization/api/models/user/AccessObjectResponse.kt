/*
 * Carries a title and an optional period, filled from JSON by Gson, and passes it through a
 * Parcel. The period's fields are nested inside this object's parcel layout, so writeToParcel and
 * createFromParcel must handle the flag, the period fields and the title in the same order.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AccessObjectResponse(

    @SerializedName("period")
    val period: AccessObjectPeriodResponse?,
    @SerializedName("title")
    val title: String

) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        // A leading flag marks whether the optional period follows
        if (period == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            period.writeToParcel(parcel, flags)
        }

        parcel.writeString(title)

    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<AccessObjectResponse> {

        override fun createFromParcel(parcel: Parcel) = AccessObjectResponse(

            if (parcel.readInt() == 0) {
                null
            } else {
                // Reads the period's two strings from the current position, so they must come
                // right after the flag and before the title.
                AccessObjectPeriodResponse.CREATOR.createFromParcel(parcel)
            },
            parcel.readString()!!

        )

        override fun newArray(size: Int) = arrayOfNulls<AccessObjectResponse>(size)

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AccessObjectResponse> = Creator()

    }

}
