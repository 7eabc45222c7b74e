package com.server.auditor.ssh.client.synchronization.api.models.teams

import qd.c_2

/**
 * Role maps to TeamMemberRole, so an unrecognised role value cannot be represented here.
 */
data class InviteResult(
    @c_2("id")
    val id: Int,
    @c_2("accepted")
    val accepted: Boolean,
    @c_2("team_display_name")
    val teamDisplayName: String,
    @c_2("role")
    val role: TeamMemberRole,
    @c_2("email")
    val email: String,
)
