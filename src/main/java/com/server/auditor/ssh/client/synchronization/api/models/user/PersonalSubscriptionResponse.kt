/*
 * Models a personal subscription JSON response that Gson fills by the key names, and makes it
 * Parcelable so it can be passed between Android components. writeToParcel writes every field in
 * declaration order, with booleans as 1 or 0 ints and the nested current period written inline
 * through its own writeToParcel. The Creator reads the fields back in exactly that order, so any
 * field added, removed or reordered must be changed on both sides. Android rebuilds instances
 * through the static CREATOR field.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The SerializedName names are the JSON keys; every field is non-null, so a response missing a key can't be
 * modelled here.
 */
data class PersonalSubscriptionResponse(
    @SerializedName("plan_type") val planType: String,
    @SerializedName("refunded") val refunded: Boolean,
    @SerializedName("auto_renew") val autoRenew: Boolean,
    @SerializedName("revokable") val revokable: Boolean,
    @SerializedName("cancelable") val cancelable: Boolean,
    @SerializedName("reactivatable") val reactivatable: Boolean,
    @SerializedName("verbose_plan_name") val verbosePlanName: String,
    @SerializedName("platform") val platform: String,
    @SerializedName("updated_at") val updatedAt: String,
    @SerializedName("current_period") val currentPeriod: CurrentPeriodResponse,
    @SerializedName("valid_until") val validUntil: String,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("status") val status: String,
    @SerializedName("now") val now: String
) : Parcelable {

    /**
     * Zero means no contents need special handling, such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(planType)
        // Booleans go out as ints, so true becomes 1; on read, any nonzero int becomes true.
        out.writeInt(if (refunded) 1 else 0)
        out.writeInt(if (autoRenew) 1 else 0)
        out.writeInt(if (revokable) 1 else 0)
        out.writeInt(if (cancelable) 1 else 0)
        out.writeInt(if (reactivatable) 1 else 0)
        out.writeString(verbosePlanName)
        out.writeString(platform)
        out.writeString(updatedAt)
        // The nested object's fields are written in place at this point, so
        // CurrentPeriodResponse.CREATOR must read them at the same position.
        currentPeriod.writeToParcel(out, flags)
        out.writeString(validUntil)
        out.writeString(createdAt)
        out.writeString(status)
        out.writeString(now)
    }

    class Creator : Parcelable.Creator<PersonalSubscriptionResponse> {
        override fun createFromParcel(input: Parcel): PersonalSubscriptionResponse {
            // Reads follow the write order one by one; each !! throws if a string slot reads back
            // null.
            return PersonalSubscriptionResponse(
                input.readString()!!,
                input.readInt() != 0,
                input.readInt() != 0,
                input.readInt() != 0,
                input.readInt() != 0,
                input.readInt() != 0,
                input.readString()!!,
                input.readString()!!,
                input.readString()!!,
                CurrentPeriodResponse.CREATOR.createFromParcel(input),
                input.readString()!!,
                input.readString()!!,
                input.readString()!!,
                input.readString()!!
            )
        }

        /**
         * The array starts all null, one slot per requested element.
         */
        override fun newArray(size: Int): Array<PersonalSubscriptionResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PersonalSubscriptionResponse> = Creator()
    }
}
