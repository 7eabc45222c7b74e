/*
 * Holds four strings describing a subscription purchase, which Gson maps to snake_case JSON keys
 * and Android can pass between components as a Parcelable.
 */
package com.server.auditor.ssh.client.billing

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only the first three properties carry Expose, so a Gson instance built with
 * excludeFieldsWithoutExposeAnnotation neither writes nor reads package_name, while a default Gson
 * includes it.
 */
data class AcknowledgeSubscriptionInfo(
    @field:Expose @field:SerializedName("platform") val platform: String,
    @field:Expose @field:SerializedName("user_id_in_shop") val purchaseToken: String,
    @field:Expose @field:SerializedName("subscription_id") val productId: String,
    @field:SerializedName("package_name") val packageName: String,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AcknowledgeSubscriptionInfo?> =
            object : Parcelable.Creator<AcknowledgeSubscriptionInfo?> {
                // Reads the strings in the exact order writeToParcel writes them; a null string
                // makes the non-null assertion throw.
                override fun createFromParcel(parcel: Parcel): AcknowledgeSubscriptionInfo =
                    AcknowledgeSubscriptionInfo(
                        platform = parcel.readString()!!,
                        purchaseToken = parcel.readString()!!,
                        productId = parcel.readString()!!,
                        packageName = parcel.readString()!!,
                    )

                override fun newArray(size: Int): Array<AcknowledgeSubscriptionInfo?> =
                    arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        // The write order here must stay in step with the read order in createFromParcel.
        parcel.writeString(platform)
        parcel.writeString(purchaseToken)
        parcel.writeString(productId)
        parcel.writeString(packageName)
    }
}
