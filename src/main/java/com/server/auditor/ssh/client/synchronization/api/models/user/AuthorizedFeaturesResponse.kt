package com.server.auditor.ssh.client.synchronization.api.models.user

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The features the server lets this account see; multipleVaults stays null when the server says
 * nothing about it.
 */
@Parcelize
data class AuthorizedFeaturesResponse(
    @SerializedName("show_create_team_promotions") val showCreateTeamPromotions: Boolean,
    @SerializedName("show_bell") val showBell: Boolean,
    @SerializedName("generate_multi_key_pair") val generateMultiKeyPair: Boolean,
    @SerializedName("show_presence_effect") val showPresenceEffect: Boolean,
    @SerializedName("show_multikey_promotion") val showMultiKeyPromotion: Boolean,
    @SerializedName("is_eligible_for_trial_extend") val eligibleForTrialExtend: Boolean,
    @SerializedName("multiple_vaults") val multipleVaults: Boolean?
) : Parcelable
