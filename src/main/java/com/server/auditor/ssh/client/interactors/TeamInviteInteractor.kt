package com.server.auditor.ssh.client.interactors

import app.avatar.api.ImageRepository
import app.di.KeyValueRepository
import app.di.RestApiClientFactory
import app.di.ServiceLocator2
import app.settings2.BulkAccountFetcher
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.models.TeamMemberInvitationStatus
import com.server.auditor.ssh.client.repositories.team.PendingInvitesRepository
import com.server.auditor.ssh.client.repositories.team.TeamMembersOnlineCacheRepository
import com.server.auditor.ssh.client.repositories.team.TeamMembersOnlineCacheRepository.TeamUser
import com.server.auditor.ssh.client.repositories.team.TeamMembersRepository
import com.server.auditor.ssh.client.synchronization.api.models.teams.TeamMemberRole
import com.server.auditor.ssh.client.synchronization.api.models.user.TeamResponse
import sync3.AvatarCache

/**
 * Brings the account's team up to date: the team the bulk account names is stored ([storeTeam]),
 * and its members (with their roles and pictures) and the invitations not accepted yet go to the
 * presence cache the team screens observe. The signed-in member counts as online: the realtime
 * channel that tells of the others is not opened here.
 */
class TeamInviteInteractor(
    private val preferences: KeyValueRepository,
    private val termiusStorage: TermiusStorage,
    private val pendingInvitesRepository: PendingInvitesRepository,
    private val teamMembersRepository: TeamMembersRepository,
    private val imageRepository: ImageRepository,
    private val teamMembersOnlineCache: TeamMembersOnlineCacheRepository,
    private val avatarCache: AvatarCache,
    private val restApiClientFactory: RestApiClientFactory
) {

    /** With [force] false, members already in the cache are kept as they are. */
    suspend fun refreshTeam(force: Boolean) {
        if (!force && !teamMembersOnlineCache.teamMembersLiveData.value.isNullOrEmpty()) return
        val bulk = BulkAccountFetcher(restApiClientFactory, ServiceLocator2.workerExecutor, ServiceLocator2.gson)
            .fetchBulkAccount()
        if (bulk is BulkAccountFetcher.BulkAccountResult.Success) {
            storeTeam(termiusStorage, preferences, bulk.bulkAccountResponse.team)
        }
        val members = teamMembersRepository.fetchTeamMembers() as? TeamMembersRepository.TeamMembersResult.Success ?: return
        val ownUserId = termiusStorage.userId?.toLong()
        val users = members.inviteResponse.results.map {
            TeamUser(it.userId.toInt(), it.email, roleOf(it.type), it.userId == ownUserId, avatarUri(it.userId.toInt()))
        }.toMutableList()
        val invites = pendingInvitesRepository.fetchPendingInvites()
        if (invites is PendingInvitesRepository.PendingInvitesResult.Success) {
            invites.inviteResponse.results.filter { !it.accepted }.forEach {
                users.add(TeamUser(0, it.email, it.role, false, null, TeamMemberInvitationStatus.PENDING))
            }
        }
        teamMembersOnlineCache.setMembers(users)
    }

    private suspend fun avatarUri(userId: Int) = avatarCache.getNonEmptyAvatarUri(userId)
        ?: when (val image = imageRepository.downloadAvatar(userId)) {
            is ImageRepository.Result.Success -> avatarCache.saveAvatar(userId, image.bytes)
            else -> null
        }

    private fun roleOf(type: String) = TeamMemberRole.values().firstOrNull { it.toString() == type } ?: TeamMemberRole.MEMBER

    companion object {
        /** The team permission (of the member's role) to edit what the team shares. */
        private const val EDIT_SHARED_ENTITIES = "edit_shared_entities"

        /**
         * Keeps the team of a bulk account (or of a new team's answer): its name and id, whether
         * the account owns it and who does, and whether the member's role may edit what the team
         * shares (TermiusStorage.isSharedHostsEditable); without one, the account's team is forgotten.
         */
        @JvmStatic
        fun storeTeam(storage: TermiusStorage, preferences: KeyValueRepository, team: TeamResponse?) {
            storage.setTeamName(team?.name).setTeamId(team?.id)
            val editor = preferences.edit().putBoolean("key_account_has_team", team != null)
            if (team != null) {
                editor.putBoolean("key_is_team_owner", team.isOwner).putInt("team_owner_id", team.ownerId)
                    .putBoolean("has_edit_shared_entities_permission", EDIT_SHARED_ENTITIES in team.teamPermissions)
            } else {
                editor.remove("key_is_team_owner").remove("team_owner_id").remove("has_edit_shared_entities_permission")
            }
            editor.apply()
            // the team's size, which the plans screen reads (TeamMemberCountRepository) to pick
            // between the downgrade's confirmation and the team's deactivation
            storage.keyValueStorage.preferences.edit().putInt("team_members_count", team?.membersCount ?: 0).apply()
        }
    }
}
