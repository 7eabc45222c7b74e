/*
 * Requests survey initialization from the sync REST interface and maps each outcome to a Result
 * instead of throwing.
 */
package sync3

import app.di.RestApiClientFactory
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.IOException

class SurveyRepository(
    private val apiClient: RestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher
) {
    sealed class Result {
        object Success : Result()
        object Failure : Result()
        object Skipped : Result()
        data class ExceptionError(val e: Exception) : Result()
    }

    suspend fun initializeSurvey() : Result {
        // Without an interface no request is made.
        val sri = apiClient.getSyncRestInterface()
            ?: return Result.Failure

        return try {
            withContext(networkDispatcher) {
                sri.postRequestCustomerSurveyInitialization()
            }.run {
                // The response's isSuccessful flag alone decides Success or Failure.
                if (isSuccessful) Result.Success else Result.Failure
            }
        } catch (e: IOException) {
            // I/O errors count as Skipped, kept apart from a server-side Failure.
            Result.Skipped
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation still propagates instead of becoming
            // ExceptionError.
            throw e
        } catch (e: Exception) {
            Result.ExceptionError(e)
        }
    }
}
