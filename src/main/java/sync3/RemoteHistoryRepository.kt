/*
 * Asks the sync API to clear the remote history on the injected network dispatcher. It reports
 * Success for a 2xx response and NetworkError for an IOException. Any other status, any other
 * exception, or a missing REST interface gives Failure.
 */
package sync3

import app.di.RestApiClientFactory
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class RemoteHistoryRepository(
    private val apiClientFactory: RestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher
) {

    sealed class ClearHistoryResult {
        object Success : ClearHistoryResult()
        object Failure : ClearHistoryResult()
        object NetworkError : ClearHistoryResult()
    }

    suspend fun clearRemoteHistory(): ClearHistoryResult {
        val restInterface = apiClientFactory.getSyncRestInterface()
            ?: return ClearHistoryResult.Failure
        return try {
            val response = withContext(networkDispatcher) {
                restInterface.clearRemoteHistory()
            }
            if (response.isSuccessful) {
                ClearHistoryResult.Success
            } else {
                ClearHistoryResult.Failure
            }
        } catch (e: IOException) {
            ClearHistoryResult.NetworkError
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ClearHistoryResult.Failure
        }
    }
}
