/*
 * Asks the team trial extension repository for an extension and maps each repository result onto
 * the smaller ExtensionResult set that callers see. The mapping runs inside coroutineScope, so
 * execute must be called from a coroutine.
 */
package app.soldezo

import com.server.auditor.ssh.client.repositories.team.TeamTrialExtensionRepository
import kotlinx.coroutines.coroutineScope

class RequestTeamTrialExtension(private val requestTeamTrialExtensionRepository: TeamTrialExtensionRepository) {

    sealed class ExtensionResult {
        object Ineligible : ExtensionResult()
        object Unavailable : ExtensionResult()
        data class Failed(val errorMessage: String) : ExtensionResult()
        data class Success(val validUntil: String, val extendedTimes: Int) : ExtensionResult()
    }

    /**
     * Network errors, exceptions and unknown responses all become Ineligible, and a bad request
     * becomes Unavailable; only success and failure carry data onward.
     */
    suspend fun execute() = coroutineScope {
        requestTeamTrialExtensionRepository.requestTrialExtension().let {
            when (it) {
                is TeamTrialExtensionRepository.ExtendResult.SuccessResult -> ExtensionResult.Success(it.validUntil, it.extendedTimes)
                is TeamTrialExtensionRepository.ExtendResult.FailedResult -> ExtensionResult.Failed(it.message)
                TeamTrialExtensionRepository.ExtendResult.BadRequestResult -> ExtensionResult.Unavailable
                TeamTrialExtensionRepository.ExtendResult.NetworkErrorResult,
                is TeamTrialExtensionRepository.ExtendResult.ExceptionResult,
                TeamTrialExtensionRepository.ExtendResult.UnknownResult -> ExtensionResult.Ineligible
            }
        }
    }
}
