package com.server.auditor.ssh.client.synchronization.retrofit

import com.google.gson.annotations.SerializedName

/** A new team with its name and the colleagues invited along (written from TeamCreationRepository's call). */
data class CreateTeamTrialRequest(
    @SerializedName("name") val name: String,
    @SerializedName("members") val members: List<TeamMemberInvite>
)
