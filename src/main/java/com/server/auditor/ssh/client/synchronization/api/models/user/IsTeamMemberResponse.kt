/*
 * Gson-mapped reply telling whether the account is a team member.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user

import com.google.gson.annotations.SerializedName

data class IsTeamMemberResponse(
    @SerializedName("is_team_member")
    val isTeamMember: Boolean
)
