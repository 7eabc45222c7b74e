/*
 * Requests TOTP two-factor registration from the sync REST API and turns the HTTP response into a
 * RegisterResult. registerTotp performs the call on the injected network dispatcher. It then hands
 * a successful body to toResult and a failed one to parseErrorResponse, which reads the server's
 * JSON error text for 400 and 401 responses.
 */
package app.totp

import com.server.auditor.ssh.client.synchronization.api.models.RegisterTOTPResponse
import app.di.RestApiClientFactory
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject

class TotpRegistrationRepository(
    private val resetClientFactory: RestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher
) {
    companion object {}

    /**
     * Outcomes of registerTotp: Success carries the secret, issuer and account from the server,
     * and the two error cases carry the server's message. NoData covers every response that cannot
     * be read.
     */
    sealed class RegisterResult {
        data class Success(val secureToken: String, val issuer: String, val email: String): RegisterResult()
        object NoData : RegisterResult()
        object NetworkError : RegisterResult()

        data class BadRequestError(val error: String) : RegisterResult()
        data class UnauthenticatedError(val error: String) : RegisterResult()
    }

    /**
     * Every failure is folded into a RegisterResult; only cancellation propagates to callers. A missing
     * REST interface, a null response or any other non-IO exception yields NoData, and only IOException
     * maps to NetworkError.
     */
    suspend fun registerTotp(): RegisterResult {
        val sri = resetClientFactory.getSyncRestInterface()
        return try {
            // only the request itself runs on the network dispatcher
            sri?.let { restInterface ->
                withContext(networkDispatcher) {
                    restInterface.register2faByTOTP()
                }
            }
                ?.let {
                    if (it.isSuccessful) {
                        toResult(it.body())
                    } else {
                        // Non-2xx responses are decoded here, after the call has returned to the
                        // caller's context.
                        parseErrorResponse(it.code(), it.errorBody())
                    }
                }
                ?: RegisterResult.NoData
        } catch (e: JSONException) {
            // Malformed or unexpected error JSON from parseErrorResponse, e.g. a 400 body without
            // an "error" array, ends here as NoData.
            RegisterResult.NoData
        } catch (e: IOException) {
            RegisterResult.NetworkError
        } catch (e: CancellationException) {
            // CancellationException is an IllegalStateException, so it is rethrown before the
            // generic Exception catch; otherwise coroutine cancellation would be swallowed as
            // NoData.
            throw e
        } catch (e: Exception) {
            RegisterResult.NoData
        }
    }

    private fun parseErrorResponse(code: Int, errorBody: ResponseBody?): RegisterResult {
        return errorBody?.let {
            when (code) {
                // A 400 body is expected to be an object with an "error" array, and only its first
                // message is kept. For example, {"error":["x","y"]} gives BadRequestError("x"),
                // and an empty array gives NoData.
                400 -> {
                    val errorJson = JSONObject(errorBody.string())

                    val errorsJsonArray = errorJson.getJSONArray("error")

                    if (errorsJsonArray.length() != 0)  {
                        RegisterResult.BadRequestError(errorsJsonArray.getString(0))
                    } else {
                        RegisterResult.NoData
                    }
                }
                // A 401 body carries its message in "detail"; without that key the result is
                // NoData.
                401 -> {
                    val errorJson = JSONObject(errorBody.string())

                    if (errorJson.has("detail")) {
                        RegisterResult.UnauthenticatedError(errorJson.getString("detail"))
                    } else {
                        RegisterResult.NoData
                    }
                }
                else -> RegisterResult.NoData
            }
        } ?: RegisterResult.NoData
    }

    private fun toResult(response: RegisterTOTPResponse?): RegisterResult {
        return response?.let {
            // The response's secret becomes secureToken and its account becomes email.
            RegisterResult.Success(response.secret, response.issuer, response.account)
        } ?: RegisterResult.NoData
    }
}
