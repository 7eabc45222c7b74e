package com.server.auditor.ssh.client.synchronization.api.models.user.errormodels

import androidx.annotation.Keep
import qd.SerializedKey

/**
 * Kept from shrinking; detail may be null.
 */
@Keep
data class RequireTwoFactorAuthForTeamMembersErrorModel(
    @SerializedKey("detail") val detail: String?
)
