/*
 * Makes one network call on the given dispatcher and folds its outcome into a Result: Checked with
 * the server's flag, Failed with a message, or NetworkError on IOException. Other exceptions reach
 * the caller.
 */
package remote

import app.di.RestApiClientFactory
import com.google.gson.Gson
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.CheckEmailHasESSOBadRequest
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Asks the server whether an email signs in through its domain's enterprise identity provider.
 */
class SignUpRemoteDataSource(
    private val restApiClientFactory: RestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher,
    private val gson: Gson
) {

    sealed class Result {
        data class Checked(val hasEnterpriseSso: Boolean) : Result()
        data class Failed(val error: String) : Result()
        object NetworkError : Result()
    }

    suspend fun checkEnterpriseSso(email: String): Result = try {
        val response = withContext(networkDispatcher) {
            restApiClientFactory.getRegularSyncRestInterface().checkEmailHasEnterpriseSso(email)
        }
        val body = response.body()
        // A success code with no body also falls to Failed, e.g. a 204 gives "Unexpected error
        // code: 204".
        if (response.isSuccessful && body != null) {
            Result.Checked(body.hasEnterpriseSSO)
        } else {
            // Only a 400 body is parsed, and its first email error becomes the message; an empty
            // list or an unparsed body falls back to the code text.
            val error = if (response.code() == 400) {
                gson.fromJson(response.errorBody()?.string(), CheckEmailHasESSOBadRequest::class.java)
                    ?.emailErrors?.firstOrNull()
            } else null
            Result.Failed(error ?: "Unexpected error code: ${response.code()}")
        }
    } catch (e: IOException) {
        Result.NetworkError
    }
}
