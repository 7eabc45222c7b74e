package com.server.auditor.ssh.client.repositories.team

import app.keystore2.KeyValueStorage
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * The number of the team's members, as stored for the team's plan screens (the plans screen picks
 * between a team's confirmation and its deactivation by it). The account refresh stores it with the
 * team (TeamInviteInteractor.storeTeam); without a team it reads 0.
 */
class TeamMemberCountRepository(
    private val storage: KeyValueStorage,
    private val dispatcher: CoroutineDispatcher,
) {
    suspend fun getTeamMembersCount(): Int = withContext(dispatcher) {
        storage.preferences.getInt(TEAM_MEMBERS_COUNT, 0)
    }

    companion object {
        private const val TEAM_MEMBERS_COUNT = "team_members_count"
    }
}
