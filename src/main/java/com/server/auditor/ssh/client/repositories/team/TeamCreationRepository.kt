/*
 * Creates a trial team through the sync REST interface and turns every outcome into a single
 * CreateTeamResult instead of throwing. createTeam builds the request from a team name and a list
 * of invitee strings, then runs the call on the injected network dispatcher. A response with a
 * body becomes a success. A missing client, an unsuccessful status or an empty body becomes a
 * failure with an empty message. IOException maps to a network error, cancellation is rethrown,
 * and any other exception is wrapped.
 */
package com.server.auditor.ssh.client.repositories.team

import app.di.RestApiClientFactory
import com.server.auditor.ssh.client.synchronization.api.models.user.CreateATeamResponse
import com.server.auditor.ssh.client.synchronization.retrofit.CreateTeamTrialRequest
import com.server.auditor.ssh.client.synchronization.retrofit.TeamMemberInvite
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.IOException

class TeamCreationRepository(
    private val restApiClientFactory: RestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher
) {
    sealed class CreateTeamResult {
        data class CreateTeamSuccess(val createTeamResponse: CreateATeamResponse) : CreateTeamResult() {
            override fun toString(): String = "Success(createTeamResponse=$createTeamResponse)"
        }

        data class CreateTeamFailed(val error: String) : CreateTeamResult() {
            override fun toString(): String = "Failed(error=$error)"
        }

        data class CreateTeamException(val exception: Exception) : CreateTeamResult() {
            override fun toString(): String = "Error(exception=$exception)"
        }

        object CreateTeamNetworkError : CreateTeamResult()
    }

    suspend fun createTeam(
        name: String,
        members: List<String>
    ): CreateTeamResult {
        // When no interface is available, the call fails at once with an empty error string,
        // before any dispatcher switch.
        val restApiClient = restApiClientFactory.getSyncRestInterface() ?: return CreateTeamResult.CreateTeamFailed("")

        return try {
            // Only building the request and making the call run on networkDispatcher; checking the
            // response happens back on the caller's context.
            val response = withContext(networkDispatcher) {
                val createTeamRequest = CreateTeamTrialRequest(
                    name,
                    members.map { TeamMemberInvite(it) }
                )
                restApiClient.postCreateTeamForTrial(createTeamRequest)
            }

            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    CreateTeamResult.CreateTeamSuccess(body)
                } else {
                    CreateTeamResult.CreateTeamFailed("")
                }
            } else {
                CreateTeamResult.CreateTeamFailed("")
            }
        } catch (e: IOException) {
            CreateTeamResult.CreateTeamNetworkError
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            CreateTeamResult.CreateTeamException(e)
        }
    }
}
