package com.server.auditor.ssh.client.billing

import androidx.annotation.Keep
import qd.c_2

/**
 * Keep preserves field names, which map to the purchase JSON keys; only packageName and
 * purchaseToken lack defaults.
 */
@Keep
data class PurchaseInfo(
    @field:c_2("orderId") val orderId: String? = null,
    @field:c_2("packageName") val packageName: String,
    @field:c_2("productId") val productId: String? = null,
    @field:c_2("purchaseTime") val purchaseTime: Long = 0L,
    @field:c_2("purchaseState") val purchaseState: Long = 0L,
    @field:c_2("purchaseToken") val purchaseToken: String,
    @field:c_2("autoRenewing") val autoRenewing: Boolean = false,
    @field:c_2("acknowledged") val acknowledged: Boolean = false,
)
