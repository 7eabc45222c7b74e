/*
 * Fetches the bulk account payload from the sync REST interface and turns every outcome into a
 * BulkAccountResult instead of throwing. fetchBulkAccount runs the request on the injected network
 * dispatcher. It hands any unsuccessful or bodyless response to mapErrorResponse, which in turn
 * uses parseOutdatedError for status 490. Exceptions are sorted by type, and coroutine
 * cancellation is passed on unchanged.
 */
package app.settings2

import app.di.RestApiClientFactory
import com.google.gson.Gson
import com.server.auditor.ssh.client.synchronization.api.models.user.BulkAccountResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.MinimalVersionErrorModel
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

class BulkAccountFetcher(
    private val restApiClientFactory: RestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher,
    private val jsonConverter: Gson
) {

    private fun mapErrorResponse(code: Int, errorBody: ResponseBody?): BulkAccountResult {
        return when (code) {
            401 -> BulkAccountResult.Unauthorized
            // 490 carries the minimal-version error of an outdated app
            490 -> parseOutdatedError(errorBody)
            else -> BulkAccountResult.UnknownError
        }
    }

    /**
     * Every branch returns AppOutdatedError, using the fixed message whenever the body is missing,
     * Gson yields null, or reading, parsing or taking the first error entry throws.
     */
    private fun parseOutdatedError(errorBody: ResponseBody?): BulkAccountResult.AppOutdatedError {
        return if (errorBody != null) {
            try {
                val updateError = jsonConverter.fromJson(
                    errorBody.string(),
                    MinimalVersionErrorModel::class.java
                )
                if (updateError != null) {
                    BulkAccountResult.AppOutdatedError(updateError.error[0])
                } else {
                    BulkAccountResult.AppOutdatedError("Application is outdated.")
                }
            } catch (e: Exception) {
                BulkAccountResult.AppOutdatedError("Application is outdated.")
            }
        } else {
            BulkAccountResult.AppOutdatedError("Application is outdated.")
        }
    }

    sealed class BulkAccountResult {
        data class Success(val bulkAccountResponse: BulkAccountResponse): BulkAccountResult()
        data class Error(private val exception: Exception): BulkAccountResult()
        object NetworkError: BulkAccountResult()
        object UnknownError: BulkAccountResult()
        object Unauthorized: BulkAccountResult()
        data class AppOutdatedError(val message: String): BulkAccountResult()
    }

    suspend fun fetchBulkAccount(): BulkAccountResult {
        // When no interface can be built, UnknownError is returned and no request is sent.
        val restInterface = restApiClientFactory.getSyncRestInterface()
            ?: return BulkAccountResult.UnknownError
        return try {
            val response = withContext(networkDispatcher) {
                restInterface.requestBulkAccount()
            }
            val responseBody = response.body()
            // A successful status alone is not enough: a 2xx reply with a null body, such as a
            // 204, goes to mapErrorResponse and, not being 401 or 490, becomes UnknownError.
            if (response.isSuccessful && responseBody != null) {
                BulkAccountResult.Success(responseBody)
            } else {
                mapErrorResponse(response.code(), response.errorBody())
            }
        } catch (ex: IOException) {
            BulkAccountResult.NetworkError
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            BulkAccountResult.Error(ex)
        }
    }

    companion object
}
