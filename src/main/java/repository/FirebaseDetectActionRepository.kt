/*
 * Posts a Firebase token in one network call on the given dispatcher and maps the response to a
 * Result. The when branches are tried in order, so a successful response with a body comes before
 * every status check, and a success without one ends as Unexpected with its code. An IOException
 * in the call or in reading the error body becomes NetworkError.
 */
package repository

import app.di.RestApiClientFactory
import com.google.gson.Gson
import com.server.auditor.ssh.client.synchronization.api.models.sso.DetectFirebaseActionModel
import com.server.auditor.ssh.client.synchronization.api.models.sso.FirebaseBadRequestModel
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Asks the server what a Firebase token of a Google or Apple account leads to: "sign-up",
 * "sign-in" or "link".
 */
class FirebaseDetectActionRepository(
    private val restApiClientFactory: RestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher,
    private val gson: Gson
) {

    sealed class Result {
        data class Detected(val value: String) : Result()
        data class Throttled(val value: Int) : Result()
        data class Failed(val value: String) : Result()
        data class Unexpected(val value: Int) : Result()
        object NetworkError : Result()
    }

    suspend fun detect(firebaseToken: String): Result = try {
        val response = withContext(networkDispatcher) {
            restApiClientFactory.getRegularSyncRestInterface()
                .detectFirebaseAction(DetectFirebaseActionModel(firebaseToken))
        }
        val body = response.body()
        when {
            response.isSuccessful && body != null -> Result.Detected(body.action)
            response.code() == 429 ->
                Result.Throttled(response.headers()["Retry-After"]?.toIntOrNull() ?: 0)
            response.code() == 400 -> {
                val error = gson.fromJson(response.errorBody()?.string(), FirebaseBadRequestModel::class.java)
                // A 400 whose body yields no message is reported as Unexpected(400) rather than
                // Failed.
                error?.getErrorMessage()?.let { Result.Failed(it) } ?: Result.Unexpected(400)
            }
            else -> Result.Unexpected(response.code())
        }
    } catch (e: IOException) {
        Result.NetworkError
    }
}
