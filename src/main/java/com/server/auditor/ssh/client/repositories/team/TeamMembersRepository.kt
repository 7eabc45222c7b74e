/*
 * Loads the first page of team members and turns the HTTP outcome into a TeamMembersResult: up to
 * PAGE_SIZE entries, starting at offset 0. The api getter reads the client from the factory again
 * on every call, so a client that becomes available later is used. When no client exists, the call
 * fails with an empty error text. Network I/O runs on the injected dispatcher.
 */
package com.server.auditor.ssh.client.repositories.team

import com.server.auditor.ssh.client.synchronization.api.models.teams.ListTeamMembersResponse
import app.di.RestApiClientFactory
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import java.io.IOException
import kotlinx.coroutines.withContext

class TeamMembersRepository(
    private val restApiClientFactory: RestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher
) {

    private val api
        get() = restApiClientFactory.getSyncRestInterface()

    suspend fun fetchTeamMembers(): TeamMembersResult {
        val sri = api ?: return TeamMembersResult.Failed(error = "")
        return try {
            val response = withContext(networkDispatcher) {
                sri.listTeamMembers(0, PAGE_SIZE)
            }
            val body = response.body()
            if (response.isSuccessful && body != null) {
                TeamMembersResult.Success(body)
            } else {
                // On an HTTP failure the raw error body text is passed on, or an empty string when
                // there is no error body.
                val error = response.errorBody()?.string() ?: ""
                TeamMembersResult.Failed(error)
            }
        } catch (e: IOException) {
            TeamMembersResult.Empty
        } catch (e: CancellationException) {
            // Rethrown so cancellation is not reported as an Error result.
            throw e
        } catch (e: Exception) {
            TeamMembersResult.Error(e)
        }
    }

    sealed class TeamMembersResult {
        data class Success(val inviteResponse: ListTeamMembersResponse) : TeamMembersResult()
        data class Failed(val error: String) : TeamMembersResult()
        object Empty : TeamMembersResult()
        data class Error(val exception: Exception) : TeamMembersResult()
    }

    companion object {
        private const val PAGE_SIZE = 100
    }
}
