/*
 * Maps the "detail" message of a team two-factor requirement error, nullable when absent.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user.errormodels

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RequireTwoFactorAuthForTeamMembersErrorModel(
    @SerializedName("detail") val detail: String?
)
