package com.server.auditor.ssh.client.synchronization.api.models.teams

import qd.c_2

/**
 * Paged list; previous and next are non-null strings even at the ends.
 */
data class ListPendingInvitesResponse(
    @c_2("results")
    val results: List<InviteResult>,
    @c_2("count")
    val count: Int,
    @c_2("previous")
    val previous: String,
    @c_2("next")
    val next: String
)
