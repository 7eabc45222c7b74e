/*
 * Gson model of one page of team members, with the same shape as the pending-invites page.
 */
package com.server.auditor.ssh.client.synchronization.api.models.teams

import com.google.gson.annotations.SerializedName
import com.server.auditor.ssh.client.synchronization.retrofit.TeamMemberResponse

/**
 * Gson does not check Kotlin nullability, so previous or next can still be null at runtime even
 * though they are typed String.
 */
data class ListTeamMembersResponse(
    @SerializedName("results")
    val results: List<TeamMemberResponse>,
    @SerializedName("count")
    val count: Int,
    @SerializedName("previous")
    val previous: String,
    @SerializedName("next")
    val next: String
)
