/*
 * Fetches the public key collection of the team member with the given id through the sync REST
 * interface and maps the outcome to a sealed TeamMemberKeysResult. Callers branch on result cases
 * instead of catching exceptions. When no client is available, the call returns before any request
 * is made.
 */
package com.server.auditor.ssh.client.repositories.team

import com.server.auditor.ssh.client.synchronization.retrofit.TeamMemberPublicKeyCollection
import app.di.ServiceLocator2
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext

class TeamMemberKeysRepository {

    sealed class TeamMemberKeysResult {
        data class Success(val teamMemberPublicKey: TeamMemberPublicKeyCollection) : TeamMemberKeysResult()
        object Empty : TeamMemberKeysResult()
        object NoClient : TeamMemberKeysResult()
        data class Error(val e: Exception) : TeamMemberKeysResult()
    }

    suspend fun fetchTeamMemberPublicKeys(id: Int): TeamMemberKeysResult {
        val sri = ServiceLocator2.restApiClientFactory.getSyncRestInterface() ?: return TeamMemberKeysResult.NoClient

        return try {
            val response = withContext(ServiceLocator2.workerExecutor) {
                // execute() is a blocking call, so it runs inside withContext on the worker
                // executor instead of the caller's dispatcher.
                sri.requestTeamMemberPublicKeyCollection(id).execute()
            }

            val body = response.body()

            if (response.isSuccessful && body != null)
                TeamMemberKeysResult.Success(body)
            else
                TeamMemberKeysResult.NoClient
        } catch (e: IOException) {
            TeamMemberKeysResult.Empty
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation keeps propagating; otherwise the generic
            // Exception catch below would turn it into an Error result.
            throw e
        } catch (e: Exception) {
            TeamMemberKeysResult.Error(e)
        }
    }
}
