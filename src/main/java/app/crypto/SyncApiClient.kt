/*
 * Wraps the authenticated sync REST endpoints for encrypted key sets and the bulk account profile.
 * Every call builds its interface from apiKey, so apiKey must be assigned before the first
 * request. The four key endpoints block on the call and return an ApiResult carrying the HTTP
 * code. fetchBulkAccount instead suspends, returns a profile and throws on failure.
 */
package app.crypto

import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import com.server.auditor.ssh.client.synchronization.api.models.user.BulkAccountResponse
import com.server.auditor.ssh.client.synchronization.retrofit.EncryptedPersonalKeySet
import com.server.auditor.ssh.client.synchronization.retrofit.NewEncryptedEncryptionKey
import com.server.auditor.ssh.client.synchronization.retrofit.RetrofitHelper
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestInterface
import retrofit2.Call

open class SyncApiClient {
    companion object {}

    /**
     * Must be set before any request; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var apiKey: ApiKey

    /**
     * Re-created on every access, so a reassigned apiKey applies to the next request.
     */
    private val authRestInterface: SyncRestInterface get() = RetrofitHelper.getAuthSyncRestInterface(apiKey)

    // Runs the call synchronously and wraps the outcome with its HTTP status code.
    private fun <T> Call<T>.executeCall(): ApiResult {
        // Blocks the current thread, and any I/O exception propagates to the caller.
        val response = execute()
        val code = response.code()

        return when {
            // The body may be null even on success; a non-2xx response drops the body and keeps
            // only the code.
            response.isSuccessful -> ValueResult(code, response.body())
            else -> ApiError(code)
        }
    }

    open fun postPersonalKeySet(keySet: EncryptedPersonalKeySet) =
        authRestInterface.postMyEncryptedKeySet(keySet).executeCall()

    open fun postTeamEncryptionKey(encryptionKey: NewEncryptedEncryptionKey) =
        authRestInterface.postNewEncryptedEncryptionKey(encryptionKey).executeCall()

    open fun requestPersonalKeySet() =
        authRestInterface.requestMyEncryptedKeySet().executeCall()

    open fun requestEncryptedEncryptionKey() =
        authRestInterface.requestMyEncryptedEncryptionKey().executeCall()

    open suspend fun fetchBulkAccount(): BulkAccountResponse {
        val response = authRestInterface.requestBulkAccount()

        if (response.isSuccessful) {
            val account = response.body()

            // A successful response with no body yields an empty profile of six nulls and an empty
            // list, not an error.
            return account ?: BulkAccountResponse(
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    listOf()
            )
        }

        when (response.code()) {
            // Only 401 maps to MessageException; every other failing code, such as 500, becomes
            // IllegalStateException.
            401 -> throw MessageException(
                    "The user profile endpoint returned unauthorized error response."
            )
            else -> throw IllegalStateException(
                    "The user profile endpoint returned with the code ${response.code()}"
            )
        }
    }
}
