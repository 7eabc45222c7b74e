/*
 * Holds a subscription record that Gson reads from JSON keys such as valid_until and now, keeping
 * every date as an unparsed string, and lets it pass between Android components as a Parcelable.
 * writeToParcel flattens the six strings, four flags and nested current period in a fixed order.
 * Creator.createFromParcel reads them back in that same order, so the two methods must always
 * change together or fields will shift.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SubscriptionResponse(@SerializedName("valid_until") val validUntil: String,
                               @SerializedName("created_at") val createdAt: String,
                               @SerializedName("updated_at") val updatedAt: String,
                               @SerializedName("now") val now: String,
                               @SerializedName("platform") val platform: String,
                               @SerializedName("verbose_plan_name") val verbosePlanName: String,
                               @SerializedName("refunded") val refunded: Boolean,
                               @SerializedName("auto_renew") val autoRenew: Boolean,
                               @SerializedName("revokable") val revokable: Boolean,
                               @SerializedName("cancelable") val cancelable: Boolean,
                               @SerializedName("current_period") val currentPeriod: CurrentPeriodResponse) : Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(validUntil)
        out.writeString(createdAt)
        out.writeString(updatedAt)
        out.writeString(now)
        out.writeString(platform)
        out.writeString(verbosePlanName)
        // Each flag is written as an int, 1 for true and 0 for false; the reader treats any
        // nonzero int as true.
        out.writeInt(if (refunded) 1 else 0)
        out.writeInt(if (autoRenew) 1 else 0)
        out.writeInt(if (revokable) 1 else 0)
        out.writeInt(if (cancelable) 1 else 0)
        // The nested period is written last into the same parcel, so the reader must take it last
        // through CurrentPeriodResponse's own CREATOR.
        currentPeriod.writeToParcel(out, flags)
    }

    class Creator : Parcelable.Creator<SubscriptionResponse>{
        override fun createFromParcel(parcel: Parcel): SubscriptionResponse {
            // Each !! throws if a string slot held null, so all six strings must be written
            // non-null.
            return SubscriptionResponse(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                CurrentPeriodResponse.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<SubscriptionResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object{
        @JvmField final val CREATOR: Parcelable.Creator<SubscriptionResponse> = Creator()
    }
}
