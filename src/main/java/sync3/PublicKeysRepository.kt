/*
 * Fetches team public keys, grouped by device, from the sync API on the injected dispatcher and
 * reduces the response to a Result. It returns Success with the parsed keys, Unauthorized or
 * Forbidden for 401 and 403, NetworkError for I/O failures, and GenericError for everything else,
 * including a missing REST interface.
 */
package sync3

import app.di.RestApiClientFactory
import com.server.auditor.ssh.client.synchronization.api.models.user.TeamPublicKeysByDevices
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import org.json.JSONException

class PublicKeysRepository(
    private val restApiClientFactory: RestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher
) {
    suspend fun fetchPublicKeys(): Result {
        val restInterface = restApiClientFactory.getSyncRestInterface() ?: return Result.GenericError
        try {
            val response = withContext(networkDispatcher) { restInterface.requestPublicKeys() }
            val keys = response.body()
            // A successful response with no body also goes to resultForStatus, so a 200 without
            // keys ends up as GenericError.
            if (!response.isSuccessful || keys == null)
                return resultForStatus(response.code())
            return Result.Success(keys)
        } catch (e: JSONException) {
            return Result.GenericError
        } catch (e: IOException) {
            return Result.NetworkError
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return Result.GenericError
        }
    }

    private fun resultForStatus(code: Int): Result = when (code) {
        401 -> Result.Unauthorized
        403 -> Result.Forbidden
        else -> Result.GenericError
    }

    sealed class Result {
        data class Success(val teamPublicKeysByDevices: TeamPublicKeysByDevices) : Result()
        object Unauthorized : Result()
        object Forbidden : Result()
        object NetworkError : Result()
        object GenericError : Result()
    }
}
