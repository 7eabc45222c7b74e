package app.teammember

import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.repositories.team.EncryptedKeyRepository
import com.server.auditor.ssh.client.repositories.team.SharedKeyUploader
import com.server.auditor.ssh.client.repositories.team.TeamKeyDecryptor
import com.server.auditor.ssh.client.repositories.team.TeamMemberKeysRepository
import com.server.auditor.ssh.client.synchronization.retrofit.TeamMemberPublicKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The owner grants a team member access (the "kex" in-app message's Grant access; in no file,
 * written from the callbacks of the steps it chains): the team key as the owner's key pair opens it
 * ([TeamKeyDecryptor]), the member's public keys from the server ([TeamMemberPublicKeyRequester]),
 * then the team key sealed for each and uploaded ([TeamMemberAccessConfirmer]). [onDone] gets
 * whether every step succeeded.
 */
class TeamMemberAccessGranter(
    private val teamMemberId: Int,
    private val requestId: Int,
    private val onDone: (Boolean) -> Unit
) : TeamKeyDecryptor.Callback, TeamMemberPublicKeyRequester.PublicKeyRequestCallback,
    TeamMemberAccessConfirmer.ConfirmAccessCallback {

    private val storage = TermiusStorage.getInstance()
    private var teamKey: ByteArray? = null
    private var publicKeys: List<TeamMemberPublicKey> = emptyList()
    private var confirmed = true

    fun start(scope: CoroutineScope) {
        scope.launch { grant() }
    }

    private suspend fun grant() {
        TeamKeyDecryptor(EncryptedKeyRepository(), storage, this).fetchTeamKey(0, teamMemberId, "kex")
        val key = teamKey ?: return onDone(false)
        TeamMemberPublicKeyRequester(TeamMemberKeysRepository(), this).requestPublicKey(teamMemberId, requestId)
        val keys = publicKeys.mapNotNull { it.publicKey }
        if (keys.isEmpty()) return onDone(false)
        val confirmer = TeamMemberAccessConfirmer(SharedKeyUploader(), storage, this)
        keys.forEach { confirmer.confirmAccess(teamMemberId, requestId, it, key) }
        onDone(confirmed)
    }

    override fun onTeamKeyReady(key: ByteArray, attemptsLeft: Int, accountId: Int, mode: String) {
        teamKey = key
    }

    override fun onTeamKeyIncorrect(attemptsLeft: Int) {
        teamKey = null
    }

    override fun onRequestTeamMemberPublicKeySuccess(teamMemberId: Int, publicKeys: List<TeamMemberPublicKey>, sharedKeyId: Int) {
        this.publicKeys = publicKeys
    }

    override fun onRequestTeamMemberPublicKeyNetworkError(sharedKeyId: Int) {
        publicKeys = emptyList()
    }

    override fun onRequestTeamMemberPublicKeyFailed(sharedKeyId: Int) {
        publicKeys = emptyList()
    }

    override fun onTeamMemberConfirmingAccessSuccess(teamMemberId: Int) {
    }

    override fun onTeamMemberConfirmingAccessFailed(teamMemberId: Int) {
        confirmed = false
    }
}
