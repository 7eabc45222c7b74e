/*
 * Enables or disables one-time-password two-factor authentication through the sync REST interface
 * and turns every outcome into an OtpResult. Both public suspend functions get the API from the
 * factory and run the call on the injected network dispatcher. A successful response becomes
 * Success carrying the caller's security token, and a failed one goes to parseErrorResponse, which
 * reads the status code, headers and JSON error body. Exceptions become results too, except
 * cancellation, which is rethrown.
 */
package app.sync.auth

import android.text.TextUtils
import app.di.RestApiClientFactory
import com.server.auditor.ssh.client.synchronization.api.models.Auth2faModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.Headers
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection

class TwoFaRepository(
    private val restClientFactory: RestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher
) {
    /**
     * Success and FailedException keep their values in private properties, so callers can match on
     * the type but cannot read the token or exception.
     */
    sealed class OtpResult {
        data class Success(private val secureToken: String) : OtpResult()
        data class ThrottledError(val seconds: Int) : OtpResult()
        data class UnauthenticatedError(val error: String) : OtpResult()
        data class InvalidTokenError(val error: String) : OtpResult()
        data class FailedException(private val e: Exception) : OtpResult()
        object SecurityTokenRequired : OtpResult()
        object NetworkError : OtpResult()
        object Unknown : OtpResult()
    }

    suspend fun disableOtp(otp: String, securityToken: String): OtpResult {
        // With no REST interface available, the method returns Unknown without making any request.
        val api =
            restClientFactory.getSyncRestInterface() ?: return OtpResult.Unknown

        return try {
            val response = withContext(networkDispatcher) {
                api.disable2faOtp(Auth2faModel(securityToken, otp))
            }
            if (response.isSuccessful) {
                // Success echoes the token the caller sent rather than anything from the response
                // body, and an empty token yields Unknown.
                secureTokenResult(securityToken)
            } else {
                parseErrorResponse(response.code(), response.headers(), response.errorBody())
            }
        } catch (e: JSONException) {
            OtpResult.Unknown
        } catch (e: IOException) {
            OtpResult.NetworkError
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            OtpResult.FailedException(e)
        }
    }

    suspend fun enableOtp(otp: String, securityToken: String): OtpResult {
        val api =
            restClientFactory.getSyncRestInterface() ?: return OtpResult.Unknown

        return try {
            val response = withContext(networkDispatcher) {
                api.enable2faOtp(Auth2faModel(securityToken, otp))
            }
            if (response.isSuccessful) {
                secureTokenResult(securityToken)
            } else {
                parseErrorResponse(response.code(), response.headers(), response.errorBody())
            }
        } catch (e: JSONException) {
            OtpResult.Unknown
        } catch (e: IOException) {
            OtpResult.NetworkError
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            OtpResult.FailedException(e)
        }
    }

    private fun parseErrorResponse(
        code: Int,
        headers: Headers,
        errorBody: ResponseBody?
    ): OtpResult {
        // A missing body gives Unknown for every status code, including 429, whose branch reads
        // only the headers.
        if (errorBody == null) return OtpResult.Unknown

        return when (code) {
            HTTP_SECURITY_TOKEN_REQUIRED -> {
                // string() consumes the body, so each branch reads it only once.
                val json = JSONObject(errorBody.string())
                if (json.has("security_token")) {
                    OtpResult.SecurityTokenRequired
                } else {
                    OtpResult.Unknown
                }
            }
            HttpURLConnection.HTTP_UNAUTHORIZED -> {
                val json = JSONObject(errorBody.string())
                if (json.has("detail")) {
                    OtpResult.UnauthenticatedError(
                        json.getString("detail")
                    )
                } else {
                    OtpResult.Unknown
                }
            }
            HTTP_VALIDATION_ERROR -> {
                val json = JSONObject(errorBody.string())
                if (json.has("otp_token")) {
                    val array = json.getJSONArray("otp_token")
                    // With an empty array there is no message to report; otherwise only the first
                    // message is kept.
                    if (array.length() == 0) return OtpResult.Unknown

                    OtpResult.InvalidTokenError(
                        array.getString(0)
                    )
                } else {
                    OtpResult.Unknown
                }
            }
            HTTP_TOO_MANY_REQUESTS -> {
                val retryAfter = headers["Retry-After"]
                if (retryAfter.isNullOrEmpty()) return OtpResult.Unknown

                // "30" gives 30 seconds, while "2.5" fails the digit check and becomes 2 via the
                // float path. "abc" gives 0, and so does a digit string too large for Int, because
                // toIntOrNull returns null.
                return if (TextUtils.isDigitsOnly(retryAfter)) {
                    val seconds = retryAfter.toIntOrNull()
                    OtpResult.ThrottledError(seconds ?: 0)
                } else {
                    val seconds = retryAfter.toFloatOrNull()
                    OtpResult.ThrottledError(seconds?.toInt() ?: 0)
                }
            }
            else -> OtpResult.Unknown
        }
    }

    private fun secureTokenResult(secureToken: String): OtpResult {
        if (secureToken.isNotEmpty()) {
            return OtpResult.Success(secureToken)
        }
        return OtpResult.Unknown
    }

    companion object {
        /**
         * These are the status codes that parseErrorResponse maps to SecurityTokenRequired,
         * ThrottledError and InvalidTokenError respectively.
         */
        private const val HTTP_SECURITY_TOKEN_REQUIRED = 400
        private const val HTTP_TOO_MANY_REQUESTS = 429
        private const val HTTP_VALIDATION_ERROR = 487
    }
}
