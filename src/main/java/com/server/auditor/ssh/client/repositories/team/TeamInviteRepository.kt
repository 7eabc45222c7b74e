/*
 * Sends a team invitation for one email and role through the sync REST interface, on the injected
 * network dispatcher, and returns an InviteResult. A successful response with a body gives
 * Success. Any other response goes to parseInviteResponse, which keeps the raw error body text
 * only for HTTP 400 and returns Failed with an empty message otherwise. IOException maps to
 * InviteInterruptedResult, other exceptions map to Error, and cancellation is rethrown.
 */
package com.server.auditor.ssh.client.repositories.team

import app.di.RestApiClientFactory
import com.server.auditor.ssh.client.synchronization.api.models.teams.InviteResult as SendInviteResponse
import invite.InviteRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import java.io.IOException
import kotlinx.coroutines.withContext
import retrofit2.Response

class TeamInviteRepository(
    private val restApiClientFactory: RestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher,
) {

    sealed class InviteResult {
        data class Success(private val inviteResponse: SendInviteResponse) : InviteResult()
        data class Failed(val error: String) : InviteResult()
        data class Error(private val exception: Exception) : InviteResult()
        object InviteInterruptedResult : InviteResult()
    }

    suspend fun sendInvite(email: String, role: String): InviteResult {
        val sri = restApiClientFactory.getSyncRestInterface() ?: return InviteResult.Failed("")
        return try {
            val response = withContext(networkDispatcher) {
                sri.sendInvite(InviteRequest(email, role))
            }
            val inviteResponse = response.body()
            if (response.isSuccessful && inviteResponse != null) {
                InviteResult.Success(inviteResponse)
            } else {
                parseInviteResponse(response)
            }
        } catch (e: IOException) {
            InviteResult.InviteInterruptedResult
        } catch (ex: CancellationException) {
            // Rethrown so cancellation stops the caller instead of being reported as Error by the
            // branch below.
            throw ex
        } catch (ex: Exception) {
            InviteResult.Error(ex)
        }
    }

    /**
     * Only a 400 with a non-empty error body produces a non-empty message. For example, a 500
     * response and a missing sync interface both produce Failed("").
     */
    private fun parseInviteResponse(response: Response<SendInviteResponse>): InviteResult {
        return when (response.code()) {
            400 ->{
                val error = response.errorBody()?.string() ?: ""
                InviteResult.Failed(error)
            }else ->{
                InviteResult.Failed("")
            }
        }
    }
}
