/*
 * Asks the API server to extend the pro trial on the worker executor and turns the outcome into an
 * ExtensionResult. Success needs a 2xx code and a non-null body. A 401 or 403 becomes Forbidden
 * only if the error JSON has "detail", and a 400 becomes Failed carrying the "error" text. Every
 * other case is Unknown, except I/O failures (NoNetwork) and other exceptions (Error).
 */
package app.account

import app.di.ServiceLocator2
import com.server.auditor.ssh.client.synchronization.api.models.ProTrialExtensionResponse
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response
import java.io.IOException
import java.net.HttpURLConnection

/**
 * Repository for extending pro trial.
 */
class ProTrialExtensionRepository {

    /**
     * Result of a request to an api server of the extending of user subscription.
     */
    sealed class ExtensionResult {
        data class Success(val validUntil: String) : ExtensionResult()
        data class Failed(val message: String) : ExtensionResult()
        object Forbidden : ExtensionResult()
        object NoNetwork : ExtensionResult()
        object Unknown : ExtensionResult() //error on server, etc
        data class Error(private val exception: Exception) : ExtensionResult()
    }

    /**
     * Request to extend user subscription.
     *
     * @return [ExtensionResult] result of a request.
     */
    suspend fun requestExtension(): ExtensionResult {
        // With no REST interface available, the call returns Unknown without touching the network.
        val syncRestInterface = ServiceLocator2.restApiClientFactory.getSyncRestInterfaceWithKotlinSerializer()
            ?: return ExtensionResult.Unknown

        return try {
            val response = withContext(ServiceLocator2.workerExecutor) {
                syncRestInterface.requestProTrialExtension()
            }
            val body = response.body()
            // A 2xx response with a null body goes to mapErrorResponse, where its code matches no
            // branch and it becomes Unknown.
            if (response.isSuccessful /*2xx code*/ && body != null) {
                ExtensionResult.Success(body.validUntil)
            } else {
                mapErrorResponse(response)
            }
        } catch (exception: IOException) {
            ExtensionResult.NoNetwork
        } catch (exception: Exception) {
            ExtensionResult.Error(exception)
        }
    }

    private fun mapErrorResponse(response: Response<ProTrialExtensionResponse>): ExtensionResult {
        return when (response.code()) {
            HttpURLConnection.HTTP_FORBIDDEN, //403
            HttpURLConnection.HTTP_UNAUTHORIZED //401
            -> {
                // A body that lacks "detail" or is not valid JSON turns a 401/403 into Unknown
                // instead of Forbidden.
                if (parseDetail(response.errorBody()) != null) {
                    ExtensionResult.Forbidden
                } else {
                    ExtensionResult.Unknown
                }
            }
            HttpURLConnection.HTTP_BAD_REQUEST //400
            -> {
                // For example, a 400 with body {"error":"limit reached"} yields Failed("limit
                // reached"), while a 400 with no "error" field yields Unknown.
                parseError(response.errorBody())
                    ?.let { ExtensionResult.Failed(it) }
                    ?: ExtensionResult.Unknown
            }
            else -> ExtensionResult.Unknown
        }
    }

    private fun parseDetail(errorBody: ResponseBody?): String? {
        return try {
            // A null error body becomes an empty string, which JSONObject rejects with
            // JSONException, so the result is null.
            val json = JSONObject(errorBody?.string().orEmpty())
            if (json.has("detail")) json.getString("detail") else null
        } catch (e: JSONException) {
            null
        }
    }

    private fun parseError(errorBody: ResponseBody?): String? {
        return try {
            val json = JSONObject(errorBody?.string().orEmpty())
            if (json.has("error")) json.getString("error") else null
        } catch (e: JSONException) {
            null
        }
    }
}
