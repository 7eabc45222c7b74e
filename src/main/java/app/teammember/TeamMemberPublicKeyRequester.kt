/*
 * Fetches a team member's public keys and forwards the outcome through one callback per call. On
 * success the key list goes on with both the member id and the shared key id. An Error result is
 * reported and signals failure, and NoClient also signals failure. An Empty result signals a
 * network error instead. Only the success callback receives the member id; the others carry just
 * the shared key id.
 */
package app.teammember

import logging.ErrorLogger
import com.server.auditor.ssh.client.repositories.team.TeamMemberKeysRepository
import com.server.auditor.ssh.client.synchronization.retrofit.TeamMemberPublicKey

class TeamMemberPublicKeyRequester(
    private val requestTeamMemberPublicKeyRepository: TeamMemberKeysRepository,
    private val callback: PublicKeyRequestCallback,
) {

    interface PublicKeyRequestCallback {
        fun onRequestTeamMemberPublicKeySuccess(teamMemberId: Int, publicKeys: List<TeamMemberPublicKey>, sharedKeyId: Int)
        fun onRequestTeamMemberPublicKeyNetworkError(sharedKeyId: Int)
        fun onRequestTeamMemberPublicKeyFailed(sharedKeyId: Int)
    }

    suspend fun requestPublicKey(
        teamMemberId: Int,
        sharedKeyId: Int
    ) {
        val teamMemberPublicKeysResult = requestTeamMemberPublicKeyRepository.fetchTeamMemberPublicKeys(teamMemberId)

        when (teamMemberPublicKeysResult) {
            is TeamMemberKeysRepository.TeamMemberKeysResult.Success -> {
                // The objects list inside the response is passed on as-is, without any filtering.
                val publicKeys = teamMemberPublicKeysResult.teamMemberPublicKey.objects

                callback.onRequestTeamMemberPublicKeySuccess(teamMemberId, publicKeys, sharedKeyId)
            }
            is TeamMemberKeysRepository.TeamMemberKeysResult.Error -> {
                ErrorLogger.report(teamMemberPublicKeysResult.e)
                callback.onRequestTeamMemberPublicKeyFailed(sharedKeyId)
            }
            TeamMemberKeysRepository.TeamMemberKeysResult.NoClient -> {
                callback.onRequestTeamMemberPublicKeyFailed(sharedKeyId)
            }
            TeamMemberKeysRepository.TeamMemberKeysResult.Empty -> {
                callback.onRequestTeamMemberPublicKeyNetworkError(sharedKeyId)
            }
        }
    }
}
