/*
 * Gson model of one team invite: an id, an acceptance flag, a team name, a role parsed as
 * TeamMemberRole, and an email.
 */
package com.server.auditor.ssh.client.synchronization.api.models.teams

import com.google.gson.annotations.SerializedName

data class InviteResult(
    @SerializedName("id")
    val id: Int,
    @SerializedName("accepted")
    val accepted: Boolean,
    @SerializedName("team_display_name")
    val teamDisplayName: String,
    @SerializedName("role")
    val role: TeamMemberRole,
    @SerializedName("email")
    val email: String,
)
