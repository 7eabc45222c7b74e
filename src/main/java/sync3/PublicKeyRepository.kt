/*
 * Uploads a public key to the server and reports the outcome as a StoreResult. storePublicKey runs
 * the request on the network dispatcher and returns Success for any successful response. Any other
 * response goes to mapResponseToResult, which maps 401, 403 and 400 codes and reads field errors
 * from a 400 body. storePublicKeyBlocking wraps the same call for callers outside a coroutine,
 * blocking the current thread until it finishes.
 */
package sync3

import app.di.RestApiClientFactory
import com.server.auditor.ssh.client.synchronization.api.models.user.StorePublicKeyRequestBody
import java.io.IOException
import java.net.HttpURLConnection
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

class PublicKeyRepository(
    private val restApiClientFactory: RestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher,
) {

    sealed class StoreResult {
        object Success : StoreResult()
        object Unauthorized : StoreResult()
        object Forbidden : StoreResult()
        data class BadRequestError(
            val publicKey: String?,
            val team: String?,
            val device: String?
        ) : StoreResult()

        object NetworkError : StoreResult()
        object Unknown : StoreResult()
    }

    companion object

    /**
     * Only reached for unsuccessful responses; any code other than 401, 403 or 400 collapses to
     * Unknown.
     */
    private fun mapResponseToResult(response: Response<*>): StoreResult {
        return when (response.code()) {
            HttpURLConnection.HTTP_UNAUTHORIZED -> StoreResult.Unauthorized
            HttpURLConnection.HTTP_FORBIDDEN -> StoreResult.Forbidden
            HttpURLConnection.HTTP_BAD_REQUEST -> {
                val errorResponse = response.errorBody()?.string() ?: ""
                // An empty or non-JSON error body makes this constructor throw JSONException,
                // which storePublicKey turns into Unknown.
                val json = JSONObject(errorResponse)
                // Each field keeps only the first message of its array, so {"public_key": ["a",
                // "b"]} gives publicKey "a" with team and device null; a key whose value is not an
                // array throws JSONException.
                StoreResult.BadRequestError(
                    if (json.has("public_key") && json.getJSONArray("public_key")
                            .length() > 0
                    ) json.getJSONArray("public_key")
                        .getString(0) else null,
                    if (json.has("team") && json.getJSONArray("team")
                            .length() > 0
                    ) json.getJSONArray("team")
                        .getString(0) else null,
                    if (json.has("device") && json.getJSONArray("device")
                            .length() > 0
                    ) json.getJSONArray("device")
                        .getString(0) else null
                )
            }

            else -> StoreResult.Unknown
        }
    }

    suspend fun storePublicKey(publicKey: String): StoreResult {
        val syncRestInterface = restApiClientFactory.publicKeySyncRestInterface()
            ?: return StoreResult.Unknown

        return try {
            val requestBody = StorePublicKeyRequestBody(publicKey)
            val response = withContext(networkDispatcher) {
                syncRestInterface.storePublicKey(requestBody)
            }
            if (response.isSuccessful) {
                StoreResult.Success
            } else {
                mapResponseToResult(response)
            }
        } catch (exception: JSONException) {
            StoreResult.Unknown
        } catch (exception: IOException) {
            StoreResult.NetworkError
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            StoreResult.Unknown
        }
    }

    /**
     * Blocks the calling thread until the request and result mapping complete.
     */
    fun storePublicKeyBlocking(publicKey: String): StoreResult {
        return runBlocking {
            storePublicKey(publicKey)
        }
    }
}
