/*
 * Posts a team deactivation request through the sync REST interface on the worker executor and
 * turns every outcome into one DeactivateResult value instead of throwing. A 2xx reply that
 * carries a bulk account gives SuccessResult. Any other reply goes through toErrorResult, which
 * reads the JSON detail message only for 401 and 403. Network I/O failures become CancelledResult,
 * other exceptions become ErrorResult, and coroutine cancellation is rethrown.
 */
package com.server.auditor.ssh.client.repositories.team

import app.di.ServiceLocator2
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeactivateTeamRequestBody
import com.server.auditor.ssh.client.synchronization.api.models.user.BulkAccountResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response
import java.io.IOException

class DeactivateTeamRepository {

    sealed class DeactivateResult {
        object CancelledResult : DeactivateResult()
        object EmptyResult : DeactivateResult()
        data class ErrorResult(val exception: Exception) : DeactivateResult()
        data class FailedResult(val errorMessage: String) : DeactivateResult()
        data class SuccessResult(val bulkAccount: BulkAccountResponse) : DeactivateResult()
    }

    suspend fun deactivateTeam(body: DeactivateTeamRequestBody): DeactivateResult {
        val sri = ServiceLocator2.restApiClientFactory.getSyncRestInterface()
        // With no sync interface available, nothing is sent and the caller gets EmptyResult.
        if (sri == null) {
            return DeactivateResult.EmptyResult
        }
        return try {
            val response = withContext(ServiceLocator2.workerExecutor) {
                sri.postDeactivateTeamTrial(body)
            }
            val bulkAccount = response.body()?.bulkAccount
            // A successful status with no body or no bulkAccount still goes to the error mapping,
            // which returns EmptyResult for any 2xx code.
            if (response.isSuccessful && bulkAccount != null) {
                DeactivateResult.SuccessResult(bulkAccount)
            } else {
                response.toErrorResult()
            }
        } catch (e: IOException) {
            DeactivateResult.CancelledResult
        } catch (e: CancellationException) {
            // This catch sits before the generic one so that cancelling the calling coroutine
            // keeps propagating and is not reported as ErrorResult.
            throw e
        } catch (e: Exception) {
            DeactivateResult.ErrorResult(e)
        }
    }

    private fun Response<*>.toErrorResult(): DeactivateResult =
        when (this.code()) {
            // For example, a 403 whose body is {"detail":"text"} gives FailedResult("text"), while
            // a 401 whose body has no detail field gives EmptyResult.
            401, 403 -> this.errorBody().parseErrorDetail()?.let {
                DeactivateResult.FailedResult(it)
            } ?: DeactivateResult.EmptyResult
            else -> DeactivateResult.EmptyResult
        }

    // Reads the "detail" field of a JSON error body, if present.
    private fun ResponseBody?.parseErrorDetail(): String? {
        // ResponseBody.string() consumes the stream, so the error body cannot be read again after
        // this call.
        val errorBody = this?.string().orEmpty()
        try {
            val jsonObject = JSONObject(errorBody)
            // A body that is not a JSON object, or one that lacks detail, falls through to the
            // null return.
            if (jsonObject.has("detail")) return jsonObject.getString("detail")
        } catch (e: JSONException) {
        }
        return null
    }

    companion object
}
