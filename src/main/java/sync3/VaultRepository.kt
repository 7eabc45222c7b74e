/*
 * Fetches the vault list over a REST interface and turns every outcome into a VaultsResult instead
 * of throwing. fetchVaults runs the request on the injected network dispatcher. It returns Success
 * with the body's objects for a successful response that has a body, and passes any other response
 * to mapErrorResponse. That mapper reads a message from the JSON error body through parseError or
 * parseDetail, depending on the status code.
 */
package sync3

import app.di.RestApiClientFactory
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

class VaultRepository(
    private val restApiClientFactory: RestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher
) {
    sealed class VaultsResult {
        data class Error(val exception: Exception) : VaultsResult()
        data class Failed(val message: String) : VaultsResult()
        data object NetworkError : VaultsResult()
        data class Success(val vaultModels: List<*>) : VaultsResult()
        data object UnknownError : VaultsResult()
    }

    suspend fun fetchVaults(): VaultsResult {
        // With no interface available, the call returns UnknownError before any network work.
        val syncRestInterface = restApiClientFactory.getSyncRestInterface() ?: return VaultsResult.UnknownError
        return try {
            val response = withContext(networkDispatcher) {
                syncRestInterface.requestVaultsList()
            }
            return when (val vaultsListResponse = response.body()) {
                // A missing body counts as an error even when the status is successful.
                null ->  response.mapErrorResponse()
                else -> if (response.isSuccessful) {
                    VaultsResult.Success(vaultsListResponse.objects)
                } else {
                    response.mapErrorResponse()
                }
            }
        } catch (ioException: IOException) {
            VaultsResult.NetworkError
        } catch (cancellationException: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of being reported as Error;
            // this catch must stay ahead of the generic Exception catch.
            throw cancellationException
        } catch (exception: Exception) {
            VaultsResult.Error(exception)
        }
    }

    private fun <T : Any> Response<T>.mapErrorResponse(): VaultsResult = when (code()) {
        // For 400, a body of {"error":"bad input"} gives Failed("bad input"); a body without that
        // key, or one that is not JSON, gives UnknownError.
        handleBadRequestCode -> errorBody()?.parseError().takeIf { it != null }?.let { VaultsResult.Failed(it) }
            ?: VaultsResult.UnknownError
        handleTokenErrorCode, handleAccessDeniedCode -> errorBody()?.parseDetail().takeIf { it != null }?.let { VaultsResult.Failed(it) }
            ?: VaultsResult.UnknownError
        else -> VaultsResult.UnknownError
    }

    private fun ResponseBody?.parseDetail(): String? {
        return try {
            // A null body becomes an empty string, which JSONObject rejects, so the result is
            // null; string() consumes the body, so it can be read only once.
            val jsonObject = JSONObject(this?.string().orEmpty())
            if (jsonObject.has("detail")) jsonObject.getString("detail") else null
        } catch (error: JSONException) {
            null
        }
    }

    private fun ResponseBody?.parseError(): String? {
        return try {
            val jsonObject = JSONObject(this?.string().orEmpty())
            if (jsonObject.has("error")) jsonObject.getString("error") else null
        } catch (error: JSONException) {
            null
        }
    }

    companion object {
        private const val handleBadRequestCode = 400
        private const val handleAccessDeniedCode = 403
        private const val handleTokenErrorCode = 401
    }
}
