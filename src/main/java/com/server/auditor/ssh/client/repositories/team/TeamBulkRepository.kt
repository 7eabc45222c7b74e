/*
 * Loads the user's shared data for deactivation through the sync REST interface, running the call
 * on the service locator's worker executor, and maps the outcome to a BulkResult. A successful
 * response with a body gives SuccessResult. Any other HTTP response goes through mapErrorResponse:
 * a 401 or 403 whose JSON error body has a "detail" field becomes FailedResult, and every other
 * case becomes EmptyResult. IOException becomes InterruptedResult, other exceptions become
 * ErrorResult, and cancellation is rethrown.
 */
package com.server.auditor.ssh.client.repositories.team

import app.di.ServiceLocator2
import com.server.auditor.ssh.client.synchronization.api.models.bulk.BulkModelFullData
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

class TeamBulkRepository {

    sealed class BulkResult {
        data class SuccessResult(val bulkData: BulkModelFullData) : BulkResult()
        data class FailedResult(val message: String) : BulkResult()
        data class ErrorResult(val exception: Exception) : BulkResult()
        object InterruptedResult : BulkResult()
        object EmptyResult : BulkResult()
    }

    suspend fun fetchBulkData(): BulkResult {
        // A missing sync interface yields EmptyResult here, not a failure.
        val sri = ServiceLocator2.restApiClientFactory.getSyncRestInterface() ?: return BulkResult.EmptyResult
        return try {
            val bulkDataResponse = withContext(ServiceLocator2.workerExecutor) {
                sri.requestUserSharedDataForDeactivate()
            }
            val bulkData = bulkDataResponse.body()
            if (bulkDataResponse.isSuccessful && bulkData != null) {
                BulkResult.SuccessResult(bulkData)
            } else {
                mapErrorResponse(bulkDataResponse)
            }
        } catch (e: IOException) {
            BulkResult.InterruptedResult
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            BulkResult.ErrorResult(ex)
        }
    }

    // Only authorization failures carry a "detail" message worth reporting.
    private fun mapErrorResponse(response: Response<BulkModelFullData>): BulkResult {
        return when (response.code()) {
            // A 401 or 403 without a readable "detail" still ends up as EmptyResult, because
            // extractDetail returns null.
            401, 403 -> apiErrorToBulkResult(extractDetail(response.errorBody()))
            else -> BulkResult.EmptyResult
        }
    }

    private fun apiErrorToBulkResult(errorDetail: String?): BulkResult {
        return if (errorDetail == null) {
            BulkResult.EmptyResult
        } else {
            BulkResult.FailedResult(message = errorDetail)
        }
    }

    private fun extractDetail(body: ResponseBody?): String? = try {
        // A null body parses as an empty string, which throws JSONException and so yields null; a
        // body that is not a JSON object does the same. An IOException while reading the body is
        // not caught here, so it reaches fetchBulkData and becomes InterruptedResult.
        val jsonObject = JSONObject(body?.string() ?: "")
        val detail = if (jsonObject.has("detail")) {
            jsonObject.getString("detail")
        } else {
            null
        }
        detail
    } catch (e: JSONException) {
        null
    }

    companion object
}
