package com.server.auditor.ssh.client.synchronization.api.models.user

import qd.c_2

/**
 * This is a single flag reporting whether the user belongs to a team.
 */
data class IsTeamMemberResponse(
    @c_2("is_team_member")
    val isTeamMember: Boolean
)
