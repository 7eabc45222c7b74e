/*
 * Asks the sync API whether an email address is free and turns each outcome into a CheckResult
 * value instead of throwing. checkUsernameAvailability builds the request model, runs the call on
 * the network dispatcher, and passes any non-success status code and raw error body to
 * mapErrorResponse, which parses that body to pick a specific result.
 */
package app.auth.availability

import app.di.RestApiClientFactory
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.server.auditor.ssh.client.synchronization.api.models.CheckEmailModel
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.CheckUsernameBadRequest
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import org.json.JSONObject

class EmailAvailabilityChecker(
    private val restApiClientFactory: RestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher,
    private val jsonConverter: Gson
) {

    companion object {}

    /**
     * Each possible outcome of a check, so callers branch on the subtype rather than catching
     * exceptions.
     */
    sealed class CheckResult {
        data class Success(val isAvailable: Boolean) : CheckResult()
        data class RecaptchaRequired(val error: String) : CheckResult()
        data class ThrottlingError(val message: String) : CheckResult()
        data object NetworkException : CheckResult()
        data class Error(val exception: Exception) : CheckResult()
        data class Failed(val error: String) : CheckResult()
    }

    suspend fun checkUsernameAvailability(email: String, label: String): CheckResult {
        val syncRestInterface = restApiClientFactory.getRegularSyncRestInterface()
        return try {
            val model = CheckEmailModel(email, label)
            val response = withContext(networkDispatcher) {
                syncRestInterface.checkEmailAvailability(model)
            }

            if (response.isSuccessful) {
                val body = response.body()
                // A missing body is treated as the address being available
                val available = body?.isAvailable ?: true
                CheckResult.Success(available)
            } else {
                // A null error body becomes an empty string, so mapErrorResponse always receives a
                // non-null body.
                mapErrorResponse(response.code(), response.errorBody()?.string() ?: "")
            }
        } catch (e: IOException) {
            CheckResult.NetworkException
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Also reached when a 429 body is not valid JSON, because the JSONException thrown
            // there is not caught inside mapErrorResponse.
            CheckResult.Error(e)
        }
    }

    private fun mapErrorResponse(code: Int, errorBody: String): CheckResult {
        return try {
            when (code) {
                // The server's detail text is passed through; a JSON object without detail becomes
                // Failed("Unexpected error code: 429").
                429 -> {
                    val json = JSONObject(errorBody)
                    if (json.has("detail")) {
                        CheckResult.ThrottlingError(json.getString("detail"))
                    } else {
                        CheckResult.Failed("Unexpected error code: $code")
                    }
                }
                400 -> {
                    // Gson returns null for an empty body, which gives the generic invalid-address
                    // message; a recaptchaRequired value takes priority over usernameError.
                    val badRequest = jsonConverter.fromJson(errorBody, CheckUsernameBadRequest::class.java)
                    if (badRequest != null) {
                        badRequest.recaptchaRequired?.let {
                            CheckResult.RecaptchaRequired(it)
                        } ?: CheckResult.Failed(badRequest.usernameError ?: "Enter a valid email address.")
                    } else {
                        CheckResult.Failed("Enter a valid email address.")
                    }
                }
                else -> CheckResult.Failed("Something went wrong. Please try again later.")
            }
        } catch (e: JsonSyntaxException) {
            CheckResult.Error(e)
        }
    }
}
