package app.account

import app.di.RestApiClientFactory
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * A security token for the account's password, proved with the password's hash (the sign-in of
 * accounts on the old encryption), as the move to the new encryption asks for it.
 */
class SecurityTokenApiRepository(
    private val restApiClientFactory: RestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher
) {

    suspend fun fetchSecurityToken(passwordHash: String): Result = withContext(networkDispatcher) {
        val api = restApiClientFactory.getSyncRestInterface() ?: return@withContext Result.UnknownError
        try {
            val response = api.requestSecurityToken(mapOf("password" to passwordHash))
            val token = response.body()?.get("token")
            val detail = { JSONObject(response.errorBody()?.string() ?: "{}").optString("detail") }
            when {
                response.isSuccessful && token != null -> Result.Success(token)
                response.code() == 400 -> Result.InvalidPassword(detail())
                response.code() == 401 || response.code() == 403 -> Result.SecurityFailure(detail())
                response.code() == 429 -> Result.Throttled(response.headers()["Retry-After"]?.toIntOrNull() ?: 0)
                else -> Result.UnknownError
            }
        } catch (e: IOException) {
            Result.NetworkError
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.LocalError(e)
        }
    }

    /** EnterPasswordError and NewPasswordError are the presenter's; no answer of the server maps to them here. */
    sealed class Result {
        data class Success(val token: String) : Result()
        data class InvalidPassword(val message: String) : Result()
        data class SecurityFailure(val message: String) : Result()
        data class Throttled(val seconds: Int) : Result()
        data class LocalError(val exception: Exception) : Result()
        object EnterPasswordError : Result()
        object NewPasswordError : Result()
        object NetworkError : Result()
        object UnknownError : Result()
    }
}
