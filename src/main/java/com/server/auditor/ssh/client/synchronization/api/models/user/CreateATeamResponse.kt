/*
 * Gson-mapped result of creating a team, holding trial, account and team parts, any of which may
 * be null.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user

import com.google.gson.annotations.SerializedName

data class CreateATeamResponse(
    @SerializedName("trial")
    val trial: TrialResponse?,
    @SerializedName("account")
    val account: AccountResponse?,
    @SerializedName("team")
    val team: TeamResponse?
)
