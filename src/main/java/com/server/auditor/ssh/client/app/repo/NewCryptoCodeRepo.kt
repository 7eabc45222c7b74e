package com.server.auditor.ssh.client.app.repo

import app.di.RestApiClientFactory
import com.google.gson.annotations.SerializedName
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Asks the server to email the account a code for a new password (the forgotten-password step of
 * the move to the new encryption). The answer tells when another code may be asked for, on the
 * server's clock; asked too early, the server throttles the request and says in how many seconds.
 */
class NewCryptoCodeRepo(
    private val restApiClientFactory: RestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher
) {

    suspend fun requestCode(): CodeResponse = withContext(networkDispatcher) {
        val api = restApiClientFactory.getSyncRestInterface()
            ?: return@withContext CodeResponse.Unexpected(IllegalStateException("No account"))
        try {
            val response = api.requestNewCryptoCode()
            val body = response.body()
            if (response.isSuccessful && body != null) {
                return@withContext CodeResponse.Delayed(body)
            }
            val detail = JSONObject(response.errorBody()?.string()?.takeIf { it.isNotBlank() } ?: "{}").optString("detail")
            if (response.code() == 429) CodeResponse.Throttled(detail) else CodeResponse.Error(CodeError(detail))
        } catch (e: IOException) {
            CodeResponse.NetworkError
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            CodeResponse.Unexpected(e)
        }
    }

    /** When the code was sent and when another may be asked for (ISO times of the server). */
    data class CodeTiming(
        @SerializedName("now") val now: String,
        @SerializedName("next_retry_available_at") val nextRetryAvailableAt: String
    )

    data class CodeError(val detail: String)

    sealed class CodeResponse {
        data class Delayed(val timing: CodeTiming) : CodeResponse()
        data class Throttled(val message: String) : CodeResponse()
        data class Error(val error: CodeError) : CodeResponse()
        data class Unexpected(val throwable: Throwable) : CodeResponse()
        object NetworkError : CodeResponse()
    }
}
