/*
 * Asks the sync REST API to send the quick-import promo email and maps the outcome to a
 * PromoResult. The client comes from ServiceLocator2, and the call runs on its worker executor.
 * Successful responses give Success, and error statuses go to mapHttpError, which reads the JSON
 * error body or the Retry-After header. An IOException gives NetworkError, cancellation is
 * rethrown and any other exception becomes Error.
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

class QuickImportPromoRepository {

    sealed class PromoResult {
        object Success : PromoResult()
        data class Failed(val message: String) : PromoResult()
        data class ThrottlingError(val seconds: Int) : PromoResult()
        object NetworkError : PromoResult()
        object Unknown : PromoResult()
        data class Error(val exception: Exception) : PromoResult()
    }

    suspend fun sendPromoEmail(): PromoResult {
        val sri = ServiceLocator2.restApiClientFactory.getSyncRestInterface()
            ?: return PromoResult.Unknown

        return try {
            val response = withContext(ServiceLocator2.workerExecutor) {
                sri.sendQuickImportPromoEmail()
            }
            when {
                response.isSuccessful -> PromoResult.Success
                else -> mapHttpError(response)
            }
        } catch (e: IOException) {
            PromoResult.NetworkError
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            PromoResult.Error(e)
        }
    }

    /**
     * Status 400 reads the body's "error" field and 401 its "detail" field, and a missing field or
     * an unparseable body gives Unknown. Any status other than 400, 401 or 429 is also Unknown.
     */
    private fun mapHttpError(response: Response<*>): PromoResult = when (response.code()) {
        400 -> {
            val detail = parseError(response.errorBody())
            if (detail != null) PromoResult.Failed(detail) else PromoResult.Unknown
        }
        401 -> {
            val message = parseDetail(response.errorBody())
            if (message != null) PromoResult.Failed(message) else PromoResult.Unknown
        }
        429 -> {
            // For example, a Retry-After of "30" gives ThrottlingError(30), and an absent header
            // gives Unknown.
            val retryAfter = response.headers().get("Retry-After")
            // A non-numeric Retry-After value is reported as -1 seconds
            if (retryAfter.isNullOrEmpty()) PromoResult.Unknown
            else PromoResult.ThrottlingError(retryAfter.toIntOrNull() ?: -1)
        }
        else -> PromoResult.Unknown
    }

    private fun parseDetail(body: ResponseBody?): String? {
        return try {
            // A null body is parsed as empty text, which is not a JSON object, so a JSONException
            // is thrown and null is returned. ResponseBody.string() consumes the body, so it can
            // be read only once.
            val json = JSONObject(body?.string() ?: "")
            if (json.has("detail")) json.getString("detail") else null
        } catch (e: JSONException) {
            null
        }
    }

    /**
     * Works like parseDetail but reads the "error" field, and is used only for 400 responses.
     */
    private fun parseError(body: ResponseBody?): String? {
        return try {
            val json = JSONObject(body?.string() ?: "")
            if (json.has("error")) json.getString("error") else null
        } catch (e: JSONException) {
            null
        }
    }

    // Declared last: a bodiless companion before the sealed class made the compiler read that class
    // as final, so its results could not extend it.
    companion object
}
