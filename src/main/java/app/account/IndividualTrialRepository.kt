package app.account

import app.di.RestApiClientFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.HttpURLConnection

/**
 * Repository for an individual trial request.
 */
class IndividualTrialRepository(
    private val restApiClientFactory: RestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher
) {

    /**
     * Result of a request to an api server of the individual trial request.
     */
    sealed class Result {
        object Success : Result()
        object NoNetwork : Result()
        /**
         * Also returned when no REST interface is configured and for every non-403 error status.
         */
        object Unknown : Result() //error on server, etc
        data class Error(val exception: Exception) : Result()
        object Forbidden : Result()
    }

    /**
     * Request to start an individual trial subscription.
     *
     * @return [Result] result of a request.
     */
    suspend fun requestIndividualTrial(): Result {
        // Without a configured REST interface the request is not attempted and Unknown is
        // returned.
        val syncRestInterface = restApiClientFactory.getSyncRestInterface()
            ?: return Result.Unknown

        return try {
            val response = withContext(networkDispatcher) {
                syncRestInterface.requestIndividualTrialSubscription()
            }
            // Any 2xx status counts as success, and the body is not read.
            if (response.isSuccessful) {
                Result.Success
            } else {
                mapResponseError(response)
            }
        } catch (exception: IOException) {
            Result.NoNetwork
        } catch (exception: Exception) {
            Result.Error(exception)
        }
    }

    private fun mapResponseError(response: retrofit2.Response<Unit>): Result {
        return when (response.code()) {
            // Only 403 is distinguished here. 401 and other errors map to Unknown.
            HttpURLConnection.HTTP_FORBIDDEN -> {
                Result.Forbidden
            }
            else -> {
                Result.Unknown
            }
        }
    }
}
