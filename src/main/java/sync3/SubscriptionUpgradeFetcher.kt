/*
 * Asks the sync server for a subscription upgrade and reduces the outcome to an UpgradeResult.
 * Only the status code is used, and the body is never read. requestUpgrade runs the call on the
 * injected dispatcher and maps non-2xx codes through toUpgradeResult. IOException becomes
 * NetworkError, cancellation is rethrown, and any other exception is wrapped in Error.
 */
package sync3

import app.di.RestApiClientFactory
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.Response
import java.io.IOException

class SubscriptionUpgradeFetcher(
    private val restApiClientFactory: RestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher
) {

    suspend fun requestUpgrade(): UpgradeResult {
        // With no REST interface, no request is made.
        val restApi = restApiClientFactory.getSyncRestInterface()
            ?: return UpgradeResult.UnknownError

        try {
            val response = withContext(networkDispatcher) { restApi.requestSubscriptionUpgrade() }

            // Any 2xx status counts as Success.
            return if (response.isSuccessful) {
                UpgradeResult.Success
            } else {
                response.toUpgradeResult()
            }
        } catch (ignored: IOException) {
            return UpgradeResult.NetworkError
        } catch (e: CancellationException) {
            // Rethrown before the generic catch so cancellation still propagates to the caller.
            throw e
        } catch (e: Exception) {
            return UpgradeResult.Error(e)
        }
    }

    private fun Response<*>.toUpgradeResult(): UpgradeResult {
        return when (code()) {
            // Only 403 has its own result; 401 and every other code become UnknownError.
            403 -> UpgradeResult.RestrictedError
            401 -> UpgradeResult.UnknownError
            else -> UpgradeResult.UnknownError
        }
    }


    sealed class UpgradeResult {
        data object Success : UpgradeResult()
        data object RestrictedError : UpgradeResult()
        data object NetworkError : UpgradeResult()
        data object UnknownError : UpgradeResult()
        data class Error(val exception: Exception) : UpgradeResult()
    }
}
