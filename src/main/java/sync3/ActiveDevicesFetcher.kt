/*
 * Fetches the user's active devices from the sync REST interface and turns every outcome into a
 * FetchResult value instead of letting it throw. fetchActiveDevices runs the request on the worker
 * executor and treats a successful response with a body as Success. Any other response goes to
 * mapResponse, which picks a result by status code and calls parseError or parseDetail to read a
 * message from the JSON error body. No state is kept between calls.
 */
package sync3

import app.di.ServiceLocator2
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

class ActiveDevicesFetcher {
    suspend fun fetchActiveDevices(): FetchResult {
        // With no REST interface available, the request is never attempted.
        val syncRest = ServiceLocator2.restApiClientFactory.getSyncRestInterface()
            ?: return FetchResult.Unavailable
        return try {
            val response = withContext(ServiceLocator2.workerExecutor) {
                syncRest.obtainUserActiveDevices()
            }
            val ads = response.body()
            // A 2xx response with a null body also goes to mapResponse and, matching no listed
            // code, ends as Unavailable.
            if (response.isSuccessful && ads != null) {
                FetchResult.Success(ads)
            } else {
                mapResponse(response)
            }
        } catch (e: IOException) {
            FetchResult.NetworkError
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of being caught below and
            // reported as Error.
            throw e
        } catch (e: Exception) {
            FetchResult.Error(e)
        }
    }

    /**
     * Only 400, 401 and 429 can yield anything but Unavailable, and each needs its expected field
     * or header to be present.
     */
    private fun mapResponse(response: Response<*>): FetchResult {
        return when (response.code()) {
            400 -> parseError(response.errorBody())?.let { FetchResult.Failed(it) }
                ?: FetchResult.Unavailable
            401 -> parseDetail(response.errorBody())?.let { FetchResult.Failed(it) }
                ?: FetchResult.Unavailable
            429 -> {
                val retryAfter = response.headers()["Retry-After"]
                if (!retryAfter.isNullOrEmpty()) {
                    // For example, Retry-After: 120 gives ThrottlingError(120), while a value that
                    // is not a plain integer, such as a date, gives -1.
                    FetchResult.ThrottlingError(retryAfter.toIntOrNull() ?: -1)
                } else {
                    FetchResult.Unavailable
                }
            }
            else -> FetchResult.Unavailable
        }
    }

    private fun parseDetail(body: ResponseBody?): String? {
        return try {
            // A missing or non-JSON body makes the constructor throw JSONException, so null is
            // returned and the caller falls back to Unavailable.
            val json = JSONObject(body?.string().orEmpty())
            if (json.has("detail")) {
                json.getString("detail")
            } else null
        } catch (e: JSONException) {
            null
        }
    }

    private fun parseError(body: ResponseBody?): String? {
        return try {
            val json = JSONObject(body?.string().orEmpty())
            if (json.has("error")) {
                json.getString("error")
            } else null
        } catch (e: JSONException) {
            null
        }
    }

    sealed class FetchResult {
        data class Success(val userActiveDevices: List<*>) : FetchResult()
        data class ThrottlingError(val seconds: Int) : FetchResult()
        data class Failed(val message: String) : FetchResult()
        object NetworkError : FetchResult()
        data class Error(val exception: Exception) : FetchResult()
        object Unavailable : FetchResult()
    }

    companion object {
    }
}
