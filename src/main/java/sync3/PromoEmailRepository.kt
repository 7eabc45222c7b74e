/*
 * Asks the sync API to send a promo email and turns every outcome into a PromoEmailResult.
 * sendPromoEmail runs the request on the worker executor and maps a 2xx response to Success. It
 * hands any other status to mapErrorResponse, which reads the JSON error body through extractError
 * or extractDetail, or reads the Retry-After header. Thrown exceptions become NetworkError or
 * ExceptionError, and a missing REST interface gives UnknownError.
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

class PromoEmailRepository {

    /**
     * These are the outcomes callers branch on. Each case that carries data defines equals and
     * hashCode by its single field, so two results holding the same value compare equal.
     */
    sealed class PromoEmailResult {
        object Success : PromoEmailResult()
        /**
         * seconds is -1 when Retry-After was present but did not parse as an integer.
         */
        class ThrottlingError(val seconds: Int) : PromoEmailResult() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other?.javaClass != javaClass) return false
                return seconds == (other as ThrottlingError).seconds
            }

            override fun hashCode(): Int = seconds.hashCode()

            override fun toString(): String = "ThrottlingError(seconds=$seconds)"
        }

        class FailedError(val message: String) : PromoEmailResult() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other?.javaClass != javaClass) return false
                return message == (other as FailedError).message
            }

            override fun hashCode(): Int = message.hashCode()

            override fun toString(): String = "Failed(message=$message)"
        }

        class ExceptionError(val exception: Exception) : PromoEmailResult() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other?.javaClass != javaClass) return false
                return exception == (other as ExceptionError).exception
            }

            override fun hashCode(): Int = exception.hashCode()

            override fun toString(): String = "Error(exception=$exception)"
        }

        object NetworkError : PromoEmailResult()
        object UnknownError : PromoEmailResult()
    }

    /**
     * Reads and consumes the error body and returns its top-level error string. It returns null
     * when that key is absent or the body does not parse as a JSON object.
     */
    private fun extractError(rawResponse: ResponseBody?): String? {
        return try {
            val response = JSONObject(rawResponse?.string() ?: "")
            if (response.has("error")) return response.getString("error")
            else return null
        } catch (e: JSONException) {
            return null
        }
    }

    /**
     * Works like extractError but for the detail key. A response body can be read only once, so
     * each status path calls just one of the two helpers.
     */
    private fun extractDetail(rawResponse: ResponseBody?): String? {
        return try {
            val response = JSONObject(rawResponse?.string() ?: "")
            if (response.has("detail")) return response.getString("detail")
            else null
        } catch (e: JSONException) {
            null
        }
    }

    suspend fun sendPromoEmail(): PromoEmailResult {
        val restInterface = ServiceLocator2.restApiClientFactory.getSyncRestInterface()
            ?: return PromoEmailResult.UnknownError
        // CancellationException is caught and rethrown before the general Exception handler, so
        // coroutine cancellation propagates instead of turning into an ExceptionError.
        try {
            val response = withContext(ServiceLocator2.workerExecutor) { restInterface.sendBackUpAndSyncPromoEmail() }
            if (response.isSuccessful) {
                return PromoEmailResult.Success
            } else {
                return mapErrorResponse(response)
            }
        } catch (e: IOException) {
            return PromoEmailResult.NetworkError
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return PromoEmailResult.ExceptionError(e)
        }
    }

    /**
     * For 400 and 401, a FailedError results only when the expected body field is present;
     * otherwise, and for every status not listed, the result is UnknownError.
     */
    private fun mapErrorResponse(
        response: Response<*>,
    ): PromoEmailResult = when (response.code()) {
        400 -> extractError(response.errorBody())?.let { errorMessage ->
            PromoEmailResult.FailedError(errorMessage)
        } ?: PromoEmailResult.UnknownError

        401 -> extractDetail(response.errorBody())?.let { detail ->
            PromoEmailResult.FailedError(detail)
        } ?: PromoEmailResult.UnknownError

        // A Retry-After of "120" gives ThrottlingError(120), and a non-numeric value gives
        // ThrottlingError(-1). A missing or empty header gives UnknownError.
        429 -> {
            val timeoutSeconds = response.headers()["Retry-After"]
            if (timeoutSeconds.isNullOrEmpty()) {
                PromoEmailResult.UnknownError
            } else {
                PromoEmailResult.ThrottlingError(timeoutSeconds.toIntOrNull() ?: -1)
            }
        }

        else -> PromoEmailResult.UnknownError
    }

    companion object
}
