/*
 * Holds a user's trial status mapped by Gson from snake_case JSON keys; Parcelable so it can pass
 * through Android bundles.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

@Parcelize
data class TrialResponse(
    @SerializedName("is_active") val isActive: Boolean,
    @SerializedName("valid_until") val validUntil: String,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("downgraded_from") val downgradedFrom: String?,
    @SerializedName("trial_type") val trialType: String?
) : Parcelable
