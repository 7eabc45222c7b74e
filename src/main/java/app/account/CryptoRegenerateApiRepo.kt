/*
 * Runs one regenerateCryptoSpec call on the network dispatcher and turns every outcome into a
 * Result, so callers see no thrown exception except cancellation. The response is checked in a
 * fixed order: success with both salts, then any 5xx, then a detail message read from the error
 * body.
 */
package app.account

import app.di.RestApiClientFactory
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** Asks the server for new key-derivation salts (the account's crypto spec made again). */
class CryptoRegenerateApiRepo(
    private val restApiClientFactory: RestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher
) {

    suspend fun regenerate(): Result = withContext(networkDispatcher) {
        // A missing client yields UnexpectedError without sending a request.
        val api = restApiClientFactory.getSyncRestInterface() ?: return@withContext Result.UnexpectedError
        try {
            val response = api.regenerateCryptoSpec().execute()
            val salt = response.body()?.salt
            val hmacSalt = response.body()?.hmacSalt
            when {
                // A 2xx reply missing either salt skips this branch and falls to the detail
                // branch. Its absent error body reads as "{}", so it ends as UnknownError.
                response.isSuccessful && salt != null && hmacSalt != null -> Result.Success(salt, hmacSalt)
                response.code() >= 500 -> Result.ServerError(response.code())
                else -> JSONObject(response.errorBody()?.string() ?: "{}").optString("detail")
                    .takeIf { it.isNotEmpty() }?.let { Result.Detailed(it) } ?: Result.UnknownError
            }
        } catch (e: IOException) {
            Result.NetworkError
        } catch (e: CancellationException) {
            // Caught before the generic Exception branch so cancellation propagates instead of
            // becoming UnexpectedError.
            throw e
        } catch (e: Exception) {
            Result.UnexpectedError
        }
    }

    sealed class Result {
        data class Success(val salt: String, val hmacSalt: String) : Result()
        data class Detailed(val message: String) : Result()
        data class ServerError(val code: Int) : Result()
        object NetworkError : Result()
        object UnexpectedError : Result()
        object UnknownError : Result()
    }
}
