/*
 * Defines a closed hierarchy of subscription-period shapes that can be parcelled. Days, the only
 * subtype here, writes a single int. Each subtype carries its own CREATOR.
 */
package com.server.auditor.ssh.client.models

import android.os.Parcel
import android.os.Parcelable

sealed class SubscriptionPeriodInfo : Parcelable {

    data class Days(
        val days: Int
    ) : SubscriptionPeriodInfo() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The parcel holds only this int, with no type tag, so a reader must already know to
            // use Days.CREATOR.
            out.writeInt(days)
        }

        companion object CREATOR : Parcelable.Creator<Days> {

            override fun createFromParcel(parcel: Parcel): Days {
                return Days(parcel.readInt())
            }

            override fun newArray(size: Int): Array<Days?> {
                return arrayOfNulls(size)
            }
        }
    }
}
