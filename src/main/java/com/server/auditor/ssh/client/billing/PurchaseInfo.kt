/*
 * Gson-mapped record of a single purchase, with JSON keys named exactly as the Kotlin properties;
 * packageName and purchaseToken are the only fields without defaults.
 */
package com.server.auditor.ssh.client.billing

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops the shrinker from removing or renaming these fields, which Gson finds by reflection.
 */
@Keep
data class PurchaseInfo(
    @field:SerializedName("orderId") val orderId: String? = null,
    @field:SerializedName("packageName") val packageName: String,
    @field:SerializedName("productId") val productId: String? = null,
    @field:SerializedName("purchaseTime") val purchaseTime: Long = 0L,
    @field:SerializedName("purchaseState") val purchaseState: Long = 0L,
    @field:SerializedName("purchaseToken") val purchaseToken: String,
    @field:SerializedName("autoRenewing") val autoRenewing: Boolean = false,
    @field:SerializedName("acknowledged") val acknowledged: Boolean = false,
)
