/*
 * Fetches the team's pending invitations through the sync REST interface and turns each outcome
 * except coroutine cancellation into a PendingInvitesResult instead of throwing. The request runs
 * on the injected network dispatcher. A missing interface, or a response that is unsuccessful or
 * has no body, becomes Failed. An IOException becomes PendingInvitesInterruptedResult, and any
 * other exception becomes Error.
 */
package com.server.auditor.ssh.client.repositories.team

import app.di.RestApiClientFactory
import com.server.auditor.ssh.client.synchronization.api.models.teams.ListPendingInvitesResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import java.io.IOException
import kotlinx.coroutines.withContext

class PendingInvitesRepository(
    private val restApiClientFactory: RestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher,
) {

    companion object {}

    sealed class PendingInvitesResult {
        data class Success(val inviteResponse: ListPendingInvitesResponse) : PendingInvitesResult()
        data class Failed(private val error: String) : PendingInvitesResult()
        data class Error(private val exception: Exception) : PendingInvitesResult()
        object PendingInvitesInterruptedResult : PendingInvitesResult()
    }

    suspend fun fetchPendingInvites(): PendingInvitesResult {
        val sri = restApiClientFactory.getSyncRestInterface() ?: return PendingInvitesResult.Failed("")
        return try {
            val response = withContext(networkDispatcher) {
                sri.listPendingTeamInvitations(100, 0)
            }
            val inviteResponse = response.body()
            if (response.isSuccessful && inviteResponse != null) {
                PendingInvitesResult.Success(inviteResponse)
            } else {
                // A missing error body gives Failed with an empty string, the same value returned
                // when no sync interface is available, so callers cannot tell these two cases
                // apart by the message.
                val error = response.errorBody()?.string() ?: ""
                PendingInvitesResult.Failed(error)
            }
        } catch (e: IOException) {
            PendingInvitesResult.PendingInvitesInterruptedResult
        } catch (ex: CancellationException) {
            // Cancellation must propagate so the calling coroutine actually stops; without this
            // rethrow the generic Exception branch below would swallow it and return Error.
            throw ex
        } catch (ex: Exception) {
            PendingInvitesResult.Error(ex)
        }
    }
}
