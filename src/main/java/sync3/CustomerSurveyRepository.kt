/*
 * Sends one customer survey answer to the sync REST API and maps the outcome to a SurveyResult.
 * The payload is built, a REST interface is fetched, and the POST runs on the injected dispatcher.
 * The HTTP status and the type of any thrown exception pick the result.
 */
package sync3

import app.di.RestApiClientFactory
import app.util.toApiDate
import com.server.auditor.ssh.client.synchronization.api.models.user.CustomerSurveyAction
import com.server.auditor.ssh.client.synchronization.api.models.user.CustomerSurveyPayload
import java.io.IOException
import java.util.Date
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class CustomerSurveyRepository(
    private val apiClientFactory: RestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher
) {
    sealed class SurveyResult {
        object Success : SurveyResult()
        object NetworkError : SurveyResult()
        object Failure : SurveyResult()
        data class Error(val exception: Exception) : SurveyResult()
    }

    suspend fun submitSurvey(
        action: CustomerSurveyAction?,
        number: Int?,
        date: Date?,
        text: String?
    ): SurveyResult {
        val payload = CustomerSurveyPayload(action, number, date.toApiDate(), text)
        // With no REST interface nothing is sent, and the call returns Failure, the same value a
        // rejected response gives.
        val sri = apiClientFactory.getSyncRestInterface() ?: return SurveyResult.Failure

        return try {
            val response = withContext(networkDispatcher) {
                sri.postCustomerSurveyInteractionData(payload)
            }
            if (response.isSuccessful) SurveyResult.Success
            else SurveyResult.Failure

        } catch (e: IOException) {
            SurveyResult.NetworkError
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of falling into the generic
            // Exception branch below as an Error result.
            throw e
        } catch (e: Exception) {
            SurveyResult.Error(e)
        }
    }
}
