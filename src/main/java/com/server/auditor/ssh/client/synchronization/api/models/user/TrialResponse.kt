package com.server.auditor.ssh.client.synchronization.api.models.user

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import qd.SerializedKey

/**
 * Dates stay as raw strings; nothing here parses them. The last two fields may be absent or null
 * in the payload.
 */
@Parcelize
data class TrialResponse(
    @SerializedKey("is_active") val isActive: Boolean,
    @SerializedKey("valid_until") val validUntil: String,
    @SerializedKey("created_at") val createdAt: String,
    @SerializedKey("downgraded_from") val downgradedFrom: String?,
    @SerializedKey("trial_type") val trialType: String?
) : Parcelable
