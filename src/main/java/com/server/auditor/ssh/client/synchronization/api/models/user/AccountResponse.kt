package com.server.auditor.ssh.client.synchronization.api.models.user

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The account part of the bulk account response.
 */
@Parcelize
data class AccountResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("user_id") val userId: Int?,
    @SerializedName("email") val email: String,
    @SerializedName("is_email_confirmed") val isEmailConfirmed: Boolean,
    @SerializedName("need_to_update_subscription") val needToUpdateSubscription: Boolean,
    @SerializedName("pro_mode") val isProMode: Boolean,
    @SerializedName("two_factor_auth") val isTwoFactorAuth: Boolean,
    @SerializedName("team") val isTeam: Boolean,
    @SerializedName("feature_toggles") val featureToggles: FeatureTogglesResponse?,
    @SerializedName("expired_screen_type") val expiredScreenType: String?,
    @SerializedName("updated_at") val updatedAt: String?,
    @SerializedName("registered_at") val registeredAt: String?,
    @SerializedName("now") val now: String?,
    @SerializedName("plan_type") val planType: String?,
    @SerializedName("user_type") val userType: String?,
    @SerializedName("country_code") val countryCode: String?,
    @SerializedName("current_period") val currentPeriod: CurrentPeriodResponse?,
    @SerializedName("full_name") val fullName: String?,
    @SerializedName("company") val company: String?,
    @SerializedName("address") val address: String?,
    @SerializedName("team_display_name") val teamDisplayName: String?,
    @SerializedName("has_sso") val hasSSO: Boolean,
    // account: the authorized features and promotions the sign-in response carries
    @SerializedName("authorized_features") val authorizedFeatures: AuthorizedFeaturesResponse? = null,
    @SerializedName("promotions") val promotions: PromotionsResponse? = null
) : Parcelable
