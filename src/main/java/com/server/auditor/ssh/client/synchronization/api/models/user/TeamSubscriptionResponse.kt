/*
 * Carries a team subscription record whose fields Gson fills from the snake_case JSON names, and
 * lets it travel through Android Parcels. writeToParcel writes the fields in one fixed order, with
 * the nested current period written in place, and Creator reads them back in that same order. The
 * two methods must therefore change together. CREATOR is the entry point Android uses to rebuild
 * instances.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TeamSubscriptionResponse(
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

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A mismatch with createFromParcel's read order shifts every later read. Each boolean is
     * stored as an int, 1 or 0, and read back as true for any non-zero value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(planType)
        out.writeInt(if (refunded) 1 else 0)
        out.writeInt(if (autoRenew) 1 else 0)
        out.writeInt(if (revokable) 1 else 0)
        out.writeInt(if (cancelable) 1 else 0)
        out.writeInt(if (reactivatable) 1 else 0)
        out.writeString(verbosePlanName)
        out.writeString(platform)
        out.writeString(updatedAt)
        // The period's fields sit between updatedAt and validUntil, so the reader calls
        // CurrentPeriodResponse.CREATOR at exactly that position.
        currentPeriod.writeToParcel(out, flags)
        out.writeString(validUntil)
        out.writeString(createdAt)
        out.writeString(status)
        out.writeString(now)
    }

    class Creator : Parcelable.Creator<TeamSubscriptionResponse> {

        /**
         * Each string read is asserted non-null with !!, so a null string in the parcel throws
         * NullPointerException instead of building an object.
         */
        override fun createFromParcel(parcel: Parcel): TeamSubscriptionResponse {
            return TeamSubscriptionResponse(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                CurrentPeriodResponse.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<TeamSubscriptionResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TeamSubscriptionResponse> = Creator()
    }
}
