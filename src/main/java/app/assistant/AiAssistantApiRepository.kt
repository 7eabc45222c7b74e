/*
 * Sends a shell-assist prompt with OS, shell and version metadata to the sync REST interface and
 * turns the HTTP reply into an AssistResult. The request runs on the injected network dispatcher,
 * and the reply is read back on the caller's context. A successful reply with a body becomes
 * Success. A missing client, a 204 reply, I/O errors and other exceptions become Failed with the
 * shared generic message. Other error replies go to parseErrorResponse, which can return a
 * server-supplied message for 400 and 429.
 */
package app.assistant

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.server.auditor.ssh.client.synchronization.api.models.TerminalShellAssistBadResponse
import com.server.auditor.ssh.client.synchronization.api.models.TerminalShellAssistMeta
import com.server.auditor.ssh.client.synchronization.api.models.TerminalShellAssistRequest
import com.server.auditor.ssh.client.synchronization.api.models.TerminalShellAssistResponse
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestInterface
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.di.RestApiClientFactory
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection

class AiAssistantApiRepository(
    private val restApiClientFactory: RestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher,
    private val jsonConverter: Gson
) {
    sealed class AssistResult {
        data class Success(val response: String, val description: String, val riskLevel: String) : AssistResult()
        data class Failed(val error: String) : AssistResult()
    }

    companion object {
        /**
         * Fallback text for every Failed result that has no server-supplied message.
         */
        private const val errorMessage = "AI could not generate a command."
    }

    @Throws(JSONException::class)
    private fun parseErrorResponse(httpStatus: Int, errorBody: String): AssistResult {
        return try {
            when (httpStatus) {
                HttpURLConnection.HTTP_BAD_REQUEST -> {
                    val badResponse = jsonConverter
                        .fromJson(errorBody, TerminalShellAssistBadResponse::class.java)

                    // Gson returns null for an empty body, so an empty 400 body gets the generic
                    // message.
                    if (badResponse != null) {
                        // Only the first prompt error is shown; for example, errors ["too long",
                        // "unsafe"] give Failed("too long"), while an empty list gives Failed("")
                        // and not the generic text.
                        val errorText = if (badResponse.promptErrors.isNotEmpty()) {
                            badResponse.promptErrors[0]
                        } else {
                            ""
                        }
                        AssistResult.Failed(errorText)
                    } else {
                        AssistResult.Failed(errorMessage)
                    }
                }
                // Too many requests
                429 -> {
                    val jsonObject = JSONObject(errorBody)
                    if (jsonObject.has("detail")) {
                        AssistResult.Failed(jsonObject.getString("detail"))
                    } else {
                        AssistResult.Failed(errorMessage)
                    }
                }
                else -> {
                    AssistResult.Failed(errorMessage)
                }
            }
        } catch (e: IOException) {
            AssistResult.Failed(errorMessage)
        } catch (e: JsonSyntaxException) {
            AssistResult.Failed(errorMessage)
        }
    }

    suspend fun fetchAssist(prompt: String, os: String, shell: String, version: String): AssistResult {
        // With no client available, no request is sent and the call fails at once.
        val sri: SyncRestInterface = restApiClientFactory.getSyncRestInterface()
            ?: return AssistResult.Failed(errorMessage)

        return try {
            val response = withContext(networkDispatcher) {
                sri.requestTerminalShellAssist(
                    TerminalShellAssistRequest(
                        prompt,
                        TerminalShellAssistMeta(os, shell, version)
                    )
                )
            }

            val body: TerminalShellAssistResponse? = response.body()
            // 204 counts as successful in Retrofit but carries no command, so it is checked before
            // isSuccessful.
            if (response.code() == HttpURLConnection.HTTP_NO_CONTENT) {
                AssistResult.Failed(errorMessage)
            } else if (response.isSuccessful && body != null) {
                AssistResult.Success(body.result, body.description, body.riskLevel)
            } else {
                // A missing error body becomes an empty string, which fails to parse on 429 and
                // ends in the generic message.
                val rawError = response.errorBody()?.string() ?: ""
                parseErrorResponse(response.code(), rawError)
            }
        } catch (e: IOException) {
            AssistResult.Failed(errorMessage)
        } catch (e: CancellationException) {
            // Rethrown before the broad Exception catch so coroutine cancellation is not turned
            // into a Failed result.
            throw e
        } catch (e: Exception) {
            AssistResult.Failed(errorMessage)
        }
    }
}
