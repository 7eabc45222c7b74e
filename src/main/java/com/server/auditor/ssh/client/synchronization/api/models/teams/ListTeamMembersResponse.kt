package com.server.auditor.ssh.client.synchronization.api.models.teams

import qd.c_2

/**
 * Same paging shape as the pending invites list, with member results.
 */
data class ListTeamMembersResponse(
    @c_2("results")
    val results: List<TeamMemberResult>,
    @c_2("count")
    val count: Int,
    @c_2("previous")
    val previous: String,
    @c_2("next")
    val next: String
)
