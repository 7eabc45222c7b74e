/*
 * Creates a team through the creation repository and reports the outcome through a
 * TeamInvitationsCallback. On success, the returned account, keys, trial and pro mode are stored
 * through ColleagueKeyEncryptor before onTrialReady fires. Failures and exceptions call onError,
 * and a network error calls onConflict.
 */
package app.soldezo

import com.server.auditor.ssh.client.repositories.team.TeamCreationRepository
import com.server.auditor.ssh.client.synchronization.api.models.user.CreateATeamResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.TrialResponse
import app.account.ColleagueKeyEncryptor

class TeamInvitationsUseCase(private val teamTrialCreateApiRepository: TeamCreationRepository,
                             private val teamTrialAccountInfoSaveRepository: ColleagueKeyEncryptor,
                             private val callback: TeamInvitationsCallback) {

    /**
     * Each createTeam call that returns normally ends in exactly one of these callbacks.
     */
    interface TeamInvitationsCallback {
        fun onConflict()
        fun onError()
        fun onTrialReady(trial: TrialResponse?)
    }

    private suspend fun handleResult(result: TeamCreationRepository.CreateTeamResult) {
        when(result) {
            is TeamCreationRepository.CreateTeamResult.CreateTeamSuccess -> {
                saveTrialAccount(result.createTeamResponse)
            }

            is TeamCreationRepository.CreateTeamResult.CreateTeamException,
            is TeamCreationRepository.CreateTeamResult.CreateTeamFailed -> callback.onError()

            TeamCreationRepository.CreateTeamResult.CreateTeamNetworkError -> callback.onConflict()
        }
    }

    /**
     * Both arguments are passed to the repository unchanged.
     */
    suspend fun createTeam(teamName: String, members: List<String>) = handleResult(teamTrialCreateApiRepository.createTeam(teamName, members))

    private suspend fun saveTrialAccount(response: CreateATeamResponse) {
        val account = response.account
        if(account == null) {
            // Nothing to store without an account; only report the trial.
            callback.onTrialReady(response.trial)
            return
        }
        // These saves run one after another before the callback, so onTrialReady comes only after
        // account, keys, trial and pro mode have all been handed to the saver; an exception here
        // skips the callback.
        teamTrialAccountInfoSaveRepository.saveAccount(account)
        teamTrialAccountInfoSaveRepository.saveKeys(account)
        teamTrialAccountInfoSaveRepository.saveTrial(response)
        teamTrialAccountInfoSaveRepository.saveProMode(account.isProMode)
        callback.onTrialReady(response.trial)
    }
}
