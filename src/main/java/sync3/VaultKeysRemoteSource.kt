/*
 * Fetches the vault key list from the sync REST interface and reduces every outcome to a
 * FetchResult. fetchVaultKeys runs the request on networkDispatcher and returns the body when the
 * response succeeds. Failed responses go to mapErrorResponse, which picks a message field from the
 * error body through extractError or extractDetail.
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
import java.net.HttpURLConnection

internal class VaultKeysRemoteSource(
    private val restApiClientFactory: RestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher
) {

    @Suppress("IncorrectSuspendFunctionNaming")
    suspend fun fetchVaultKeys(): FetchResult {
        val syncRestInterface =
            restApiClientFactory.syncRestInterface() ?: return FetchResult.UnknownError

        return try {
            val response = withContext(networkDispatcher) { syncRestInterface.requestVaultsKeysList() }
            val body = response.body()
            // A successful status with a null body goes to the error mapping, where a 2xx code
            // always ends as UnknownError.
            if (response.isSuccessful && body != null) {
                FetchResult.Success(body)
            } else {
                // The error body is read inside this try, so an IOException while reading it also
                // becomes NetworkError.
                mapErrorResponse(response)
            }
        } catch (exception: IOException) {
            FetchResult.NetworkError
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            FetchResult.Error(exception)
        }
    }

    private fun mapErrorResponse(response: Response<*>): FetchResult {
        return when (response.code()) {
            // A 400 uses the error field, and 401, 403 and 404 use detail; for example, a 403 body
            // of {"detail":"Denied"} gives Failed("Denied"), while a missing field or a 500 gives
            // UnknownError.
            HttpURLConnection.HTTP_BAD_REQUEST ->
                extractError(response.errorBody())?.let { FetchResult.Failed(it) }
                    ?: FetchResult.UnknownError

            HttpURLConnection.HTTP_UNAUTHORIZED,
            HttpURLConnection.HTTP_FORBIDDEN,
            HttpURLConnection.HTTP_NOT_FOUND ->
                extractDetail(response.errorBody())?.let { FetchResult.Failed(it) }
                    ?: FetchResult.UnknownError

            else -> FetchResult.UnknownError
        }
    }

    private fun extractDetail(body: ResponseBody?): String? = try {
        // A null body becomes an empty string, which JSONObject rejects with JSONException, so the
        // result is null.
        val json = JSONObject(body?.string().orEmpty())
        if (json.has(ERROR_DETAIL_FIELD)) json.getString(ERROR_DETAIL_FIELD) else null
    } catch (exception: JSONException) {
        null
    }

    private fun extractError(body: ResponseBody?): String? = try {
        val json = JSONObject(body?.string().orEmpty())
        if (json.has(ERROR_FIELD)) json.getString(ERROR_FIELD) else null
    } catch (exception: JSONException) {
        null
    }

    sealed class FetchResult {
        data class Success(val encryptionKeyData: List<RemoteEncryptionKeyData>) : FetchResult()
        data class Failed(val message: String) : FetchResult()
        data class Error(val exception: Exception) : FetchResult()
        data object NetworkError : FetchResult()
        data object UnknownError : FetchResult()
    }

    private companion object {
        const val ERROR_DETAIL_FIELD = "detail"
        const val ERROR_FIELD = "error"
    }
}
