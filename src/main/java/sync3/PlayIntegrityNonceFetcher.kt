/*
 * Requests a Play Integrity nonce and turns the outcome into a NonceResult rather than throwing;
 * only coroutine cancellation escapes. fetchNonce gets the REST interface and runs the request on
 * the injected dispatcher. If the status is not successful or the body is null, it hands the
 * response to mapErrorResult, which picks a result by status code and, for 400 and 401, reads a
 * field from the JSON error body.
 */
package sync3

import app.di.RestApiClientFactory
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response
import java.io.IOException

class PlayIntegrityNonceFetcher(
    private val restApiClientFactory: RestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher
) {
    suspend fun fetchNonce(): NonceResult {
        // With no REST interface, no request is made and the result is UnknownResult.
        val restApi = restApiClientFactory.playIntegritySyncRestInterface()
            ?: return NonceResult.UnknownResult

        try {
            val response = withContext(networkDispatcher) { restApi.requestPlayIntegrityNonce() }
            val body = response.body()

            // A 2xx status with a null body also goes to mapErrorResult, whose else branch returns
            // UnknownResult.
            return if (response.isSuccessful && body != null) {
                NonceResult.Success(body.nonce)
            } else {
                mapErrorResult(response)
            }
        } catch (ignored: IOException) {
            return NonceResult.EmptyResult
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return NonceResult.Error(e)
        }
    }

    private fun mapErrorResult(response: Response<*>): NonceResult {
       return when (response.code()) {
            // A missing "error" field or a body that is not JSON yields UnknownResult.
            400 -> parseError(response.errorBody())
                ?.let { NonceResult.Failed(it) }
                ?: NonceResult.UnknownResult

            401 -> parseDetail(response.errorBody())
                ?.let { NonceResult.Failed(it) }
                ?: NonceResult.UnknownResult

            // Retry-After is parsed only as whole seconds, so an absent or non-integer value gives
            // seconds = null.
            429 -> NonceResult.ThrottlingError(
                seconds = response.headers()["Retry-After"]?.toIntOrNull()
            )

            else -> NonceResult.UnknownResult
        }
    }

    private fun parseDetail(errorBody: ResponseBody?): String? {
        return try {
            // string() consumes the body, so it can be read only once. A null body becomes "",
            // which JSONObject rejects with JSONException, so the result is null.
            val json = JSONObject(errorBody?.string().orEmpty())
            if (json.has("detail")) json.getString("detail") else null
        } catch (ignored: JSONException) {
            null
        }
    }

    private fun parseError(errorBody: ResponseBody?): String? {
        return try {
            val json = JSONObject(errorBody?.string().orEmpty())
            if (json.has("error")) json.getString("error") else null
        } catch (ignored: JSONException) {
            null
        }
    }


    /**
     * Failed and ThrottlingError keep their values private, so callers can match on the type but
     * cannot read message or seconds.
     */
    sealed class NonceResult {
        object EmptyResult : NonceResult()
        object UnknownResult : NonceResult()
        data class Success(val playIntegrityNonce: String) : NonceResult()
        data class Error(val exception: Exception) : NonceResult()
        data class Failed(private val message: String) : NonceResult()
        data class ThrottlingError(private val seconds: Int?) : NonceResult()
    }

    private companion object
}
