/*
 * Models billing subscription kinds as a sealed Parcelable hierarchy whose only case, Pro, wraps a
 * ProSubscriptionType and parcels it as a nested Parcelable.
 */
package com.server.auditor.ssh.client.billing

import android.os.Parcel
import android.os.Parcelable

sealed class BillingSubscriptionType : Parcelable {
    data class Pro(
        val type: ProSubscriptionType,
    ) : BillingSubscriptionType() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Pro?> =
                object : Parcelable.Creator<Pro?> {
                    override fun createFromParcel(parcel: Parcel): Pro =
                        Pro(
                            parcel.readParcelable<ProSubscriptionType>(Pro::class.java.classLoader)!!,
                        )

                    override fun newArray(size: Int): Array<Pro?> = arrayOfNulls(size)
                }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int,
        ) {
            // Writes the nested value's class name before its contents, which readParcelable needs
            // to find its CREATOR.
            parcel.writeParcelable(type, flags)
        }
    }
}
