/*
 * Describes a subscription's start and end as two strings and makes them Parcelable so they can be
 * passed between Android components. writeToParcel and CREATOR.createFromParcel must handle the
 * fields in the same order.
 */
package com.server.auditor.ssh.client.models

import android.os.Parcel
import android.os.Parcelable

data class SubscriptionPeriod(
    val from: String,
    val until: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The order from, then until, is the wire format, and createFromParcel reads the strings
        // back in this same order.
        out.writeString(from)
        out.writeString(until)
    }

    companion object CREATOR : Parcelable.Creator<SubscriptionPeriod> {

        override fun createFromParcel(parcel: Parcel): SubscriptionPeriod {
            // Arguments are evaluated left to right, so the first string read becomes from; a null
            // string in the parcel makes !! throw.
            return SubscriptionPeriod(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SubscriptionPeriod?> {
            return arrayOfNulls(size)
        }
    }
}
