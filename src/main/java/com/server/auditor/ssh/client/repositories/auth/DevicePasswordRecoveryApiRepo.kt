/*
 * Runs the recovery call on the given dispatcher and turns every outcome into one Result: the body
 * on success, a case for each known status or error-body key, and network and other exceptions as
 * cases of their own. Cancellation is the one exception passed on.
 */
package com.server.auditor.ssh.client.repositories.auth

import app.di.RestApiClientFactory
import com.server.auditor.ssh.client.synchronization.api.models.password.DevicePasswordRecoveryRequest
import com.server.auditor.ssh.client.synchronization.api.models.password.DevicePasswordRecoveryResponse
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Sends a new password of an account whose password is forgotten, with the code the server emailed
 * (see NewCryptoCodeRepo): a wrong code is refused (400 naming "code"), an old one is gone (410).
 */
class DevicePasswordRecoveryApiRepo(
    private val restApiClientFactory: RestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher
) {

    suspend fun recover(request: DevicePasswordRecoveryRequest): Result = withContext(networkDispatcher) {
        // Without a REST interface no request is sent.
        val api = restApiClientFactory.getSyncRestInterface() ?: return@withContext Result.UnknownError
        try {
            val response = api.recoverDevicePassword(request)
            val body = response.body()
            // A success status with no body is handled like an error response below.
            if (response.isSuccessful && body != null) {
                return@withContext Result.Success(body)
            }
            // A missing or blank error body parses as "{}", which falls through to UnknownError
            // unless the status is 410 or 429; a body that is not JSON throws and becomes
            // UnexpectedError.
            val error = JSONObject(response.errorBody()?.string()?.takeIf { it.isNotBlank() } ?: "{}")
            when {
                // The order matters: a 400 without "code" falls to the "detail" and "message"
                // checks. An empty "code" array gives an empty message.
                response.code() == 400 && error.has("code") -> Result.CodeInvalid(error.getJSONArray("code").optString(0))
                response.code() == 410 -> Result.CodeExpired(error.optString("detail"))
                // A missing or non-numeric Retry-After, such as a date, gives 0 seconds.
                response.code() == 429 -> Result.Throttled(response.headers()["Retry-After"]?.toIntOrNull() ?: 0)
                error.has("detail") -> Result.Detailed(error.getString("detail"))
                error.has("message") -> Result.Message(error.getString("message"))
                else -> Result.UnknownError
            }
        } catch (e: IOException) {
            Result.NetworkError
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.UnexpectedError(e)
        }
    }

    sealed class Result {
        data class Success(val response: DevicePasswordRecoveryResponse) : Result()
        data class CodeInvalid(val message: String) : Result()
        data class CodeExpired(val message: String) : Result()
        data class Detailed(val message: String) : Result()
        data class Message(val message: String) : Result()
        data class Throttled(val seconds: Int) : Result()
        data class UnexpectedError(val exception: Exception) : Result()
        object NetworkError : Result()
        object UnknownError : Result()
    }
}
