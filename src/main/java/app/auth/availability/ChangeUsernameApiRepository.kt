/*
 * Sends an email-change request to the sync REST API and turns every outcome into a
 * ChangeEmailResult value. changeEmail gets a client from the factory, posts the request on the
 * network dispatcher, and hands any non-2xx response to parseErrorResponse. parseErrorResponse
 * picks a body or header parser by status code. JSON and I/O exceptions thrown along that path,
 * including inside the parsers, are caught in changeEmail and mapped to error results, while
 * cancellation is rethrown.
 */
package app.auth.availability

import android.text.TextUtils
import app.di.RestApiClientFactory
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.synchronization.api.models.user.ChangeEmailRequest
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestInterface
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.Headers
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

class ChangeUsernameApiRepository(
    private val restApiClientFactory: RestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher
) {

    suspend fun changeEmail(
        newEmail: String,
        verificationToken: String,
        otpToken: String?
    ): ChangeEmailResult {
        // Obtained before the try, so an exception from the factory itself is not caught below.
        val restApiClient: SyncRestInterface? = restApiClientFactory.getSyncRestInterface()
        return try {
            if (restApiClient == null) ChangeEmailResult.UnknownError
            else {
                val request = ChangeEmailRequest(newEmail, verificationToken, otpToken)
                // Only the HTTP call runs on networkDispatcher; the error parsing that reads the
                // error body runs on the caller's context.
                val response = withContext(networkDispatcher) {
                    restApiClient.postUserEmail(request)
                }

                if (response.isSuccessful) ChangeEmailResult.Success
                else parseErrorResponse(response)
            }
        } catch (e: JSONException) {
            // Covers error bodies that are not valid JSON (for example an HTML page) and fields
            // that are not arrays, in any of the parsers.
            ChangeEmailResult.UnknownError
        } catch (e: IOException) {
            ChangeEmailResult.NetworkError
        } catch (e: CancellationException) {
            // Must come before the generic Exception catch so that coroutine cancellation
            // propagates instead of becoming UnknownError.
            throw e
        } catch (e: Exception) {
            ChangeEmailResult.UnknownError
        }
    }

    private fun parseErrorResponse(response: Response<*>): ChangeEmailResult = when (response.code()) {
        400 -> {
            // string() consumes the body stream, so the body is read only once here; a missing
            // body falls back to an empty string.
            val errorBody = response.errorBody()?.string() ?: ""
            val json = JSONObject(errorBody)
            // Each field is expected as a JSON array whose first element is the message, and an
            // absent key or empty array gives null. For example, {"security_token":["expired"]}
            // yields BadRequestError(null, "expired").
            val emailError: String? = if (json.has("email")) {
                val emailArray = json.getJSONArray("email")
                if (emailArray.length() > 0) emailArray.getString(0) else null
            } else null

            val securityTokenError = if (json.has("security_token")) {
                val tokenArray = json.getJSONArray("security_token")
                if (tokenArray.length() > 0) tokenArray.getString(0) else null
            } else null

            val errorMessage = if (json.has("error")) {
                val errorArray = json.getJSONArray("error")
                if (errorArray.length() > 0) errorArray.getString(0) else null
            } else null

            // A general "error" message takes precedence over the email field error.
            ChangeEmailResult.BadRequestError(
                emailError = errorMessage ?: emailError,
                tokenError = securityTokenError
            )
        }
        401 -> ChangeEmailResult.Unauthorized
        429 -> parseRetryAfter(response.headers())
        487 -> parseOtpError(response.errorBody())
        else -> ChangeEmailResult.UnknownError
    }

    private fun parseOtpError(errorBody: ResponseBody?): ChangeEmailResult {
        // The localized default is kept when the body is absent or has no otp_token key. An empty
        // otp_token array makes getString(0) throw JSONException, which changeEmail maps to
        // UnknownError.
        var otpErrorMessage = TermiusApplication.getAppContext().getString(R.string.otp_invalid_error)
        errorBody?.let {
            val errorBodyString = it.string()
            val json = JSONObject(errorBodyString)
            if (json.has("otp_token")) {
                val tokenArray = json.getJSONArray("otp_token")
                otpErrorMessage = tokenArray.getString(0)
            }
        }
        return ChangeEmailResult.OtpTokenError(otpErrorMessage)
    }

    private fun parseRetryAfter(headers: Headers): ChangeEmailResult {
        val retryAfterHeader = headers["Retry-After"]
        // A missing or empty header is reported as a BadRequestError with a fixed message in
        // emailError.
        if (retryAfterHeader.isNullOrEmpty()) {
            return ChangeEmailResult.BadRequestError(
                "Unexpected error code: 429"
            )
        }
        // Integer seconds parse directly; other values are tried as a float and truncated, so
        // "2.9" gives 2. Digit strings beyond Int range and non-numeric values such as an HTTP
        // date give 0.
        val retryInSeconds =
            if (TextUtils.isDigitsOnly(retryAfterHeader)) retryAfterHeader.toIntOrNull() ?: 0
            else retryAfterHeader.toFloatOrNull()?.toInt() ?: 0

        return ChangeEmailResult.ThrottlingError(retryInSeconds)
    }

    /**
     * Every outcome of changeEmail, so callers never see an exception other than cancellation.
     */
    sealed class ChangeEmailResult {
        object Success : ChangeEmailResult()
        object Unauthorized : ChangeEmailResult()
        data class ThrottlingError(val seconds: Int) : ChangeEmailResult()
        data class OtpTokenError(val message: String) : ChangeEmailResult()
        object UnknownError : ChangeEmailResult()
        object NetworkError : ChangeEmailResult()
        data class BadRequestError(
            val emailError: String? = null,
            val tokenError: String? = null
        ) : ChangeEmailResult()
    }

    companion object
}
