/*
 * Holds a from/until period parsed by Gson and lets Android pass it between components as a
 * Parcelable.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CurrentPeriodResponse(
    @SerializedName("from")
    val from: String,
    @SerializedName("until")
    val until: String
) : Parcelable {
    /**
     * Writes from and then until, and createFromParcel must read them back in that same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(from)
        parcel.writeString(until)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CurrentPeriodResponse> {
        override fun createFromParcel(parcel: Parcel): CurrentPeriodResponse {
            // Reads the two strings in the order they were written, and each !! throws if the
            // parcel held a null string.
            return CurrentPeriodResponse(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CurrentPeriodResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable machinery looks
         * up by that exact name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CurrentPeriodResponse> = Creator()
    }
}
