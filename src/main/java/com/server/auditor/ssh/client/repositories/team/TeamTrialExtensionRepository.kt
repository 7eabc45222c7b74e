/*
 * Asks the sync REST interface to extend a team trial and turns the response into a single
 * ExtendResult. requestTrialExtension makes the call inside the ServiceLocator2.workerExecutor
 * context. A successful response with a body yields the new expiry string and extension count.
 * Otherwise mapErrorResponse reads the error body as JSON: 401 and 403 become FailedResult
 * carrying the "detail" text, 400 with an "error" key becomes BadRequestResult, and everything
 * else, including bodies that do not parse, becomes UnknownResult.
 */
package com.server.auditor.ssh.client.repositories.team

import app.di.ServiceLocator2
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response
import java.io.IOException

class TeamTrialExtensionRepository {

    companion object

    private fun extractDetail(errorBody: ResponseBody?): String? {
        return try {
            // A null body parses as empty text, which JSONObject rejects with JSONException, so
            // the helper returns null. string() consumes the body, so each body can be read only
            // once.
            JSONObject(errorBody?.string().orEmpty()).let {
                if (it.has("detail")) {
                    it.getString("detail")
                } else {
                    null
                }
            }
        } catch (e: JSONException) {
            null
        }
    }

    private fun extractError(errorBody: ResponseBody?): String? {
        return try {
            JSONObject(errorBody?.string().orEmpty()).let {
                if (it.has("error")) {
                    it.getString("error")
                } else {
                    null
                }
            }
        } catch (e: JSONException) {
            null
        }
    }

    private fun Response<*>.mapErrorResponse(): ExtendResult {
        return when (code()) {
            // A 401 or 403 whose body lacks a detail key falls through the elvis operator to
            // UnknownResult.
            401, 403 -> errorBody()?.let { errorBody ->
                extractDetail(errorBody)?.let { detail ->
                    ExtendResult.FailedResult(detail)
                }
            } ?: ExtendResult.UnknownResult
            // Only the presence of the error key matters here; its text is discarded and the
            // result carries no message.
            400 -> errorBody()?.let { errorBody ->
                extractError(errorBody)?.let {
                    ExtendResult.BadRequestResult
                }
            } ?: ExtendResult.UnknownResult
            else -> ExtendResult.UnknownResult
        }
    }

    sealed class ExtendResult {
        data class SuccessResult(
            val validUntil: String,
            val extendedTimes: Int
        ) : ExtendResult() {
            override fun toString(): String =
                "Success(validUntil=$validUntil, extendedTimes=$extendedTimes)"
        }

        data class FailedResult(val message: String) : ExtendResult() {
            override fun toString(): String = "Failed(message=$message)"
        }

        object BadRequestResult : ExtendResult()

        object NetworkErrorResult : ExtendResult()

        data class ExceptionResult(val exception: Exception) : ExtendResult() {
            override fun toString(): String = "Error(exception=$exception)"
        }

        object UnknownResult : ExtendResult()
    }

    suspend fun requestTrialExtension(): ExtendResult {
        val restApiClient = ServiceLocator2.restApiClientFactory.getSyncRestInterface() ?: return ExtendResult.UnknownResult
        return try {
            val response = withContext(ServiceLocator2.workerExecutor) {
                restApiClient.requestTeamTrialExtension()
            }
            
            // takeIf checks success only after the body is read. A successful response with a null
            // body therefore also reaches mapErrorResponse, where its 2xx code lands in
            // UnknownResult.
            response.body()?.takeIf { response.isSuccessful }?.let { body ->
                ExtendResult.SuccessResult(body.validUntil, body.extendedTimes)
            } ?: response.mapErrorResponse()
        } catch (e: IOException) {
            // An IOException thrown by the call or while reading becomes NetworkErrorResult before
            // the general catch can wrap it.
            ExtendResult.NetworkErrorResult
        } catch (e: Exception) {
            ExtendResult.ExceptionResult(e)
        }
    }
}
