package com.server.auditor.ssh.client.synchronization.api.models.user

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The promotions the account qualifies for.
 */
@Parcelize
data class PromotionsResponse(
    @SerializedName("has_desktop_device") val hasDesktopDevice: Boolean,
    @SerializedName("upgrade_to_business_via_vaults_available") val upgradeToBusinessViaVaultsAvailable: Boolean
) : Parcelable
