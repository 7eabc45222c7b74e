package com.server.auditor.ssh.client.synchronization.api.models.user

import qd.c_2

/**
 * Every part is nullable, so callers must handle a response missing any section.
 */
data class CreateATeamResponse(
    @c_2("trial")
    val trial: TrialResponse?,
    @c_2("account")
    val account: AccountResponse?,
    @c_2("team")
    val team: TeamResponse?
)
