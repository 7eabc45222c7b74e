/*
 * Fetches a Centrifugo connection token over REST and returns every outcome as a TokenResult
 * instead of throwing. The request runs on the injected network dispatcher. A successful response
 * with a body becomes Success, and HTTP 401 and 403 get their own cases. Parse failures and other
 * errors become UnknownError, while I/O failures become NetworkError.
 */
package sync3

import app.di.RestApiClientFactory
import com.server.auditor.ssh.client.synchronization.api.models.user.CentrifugeToken
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import org.json.JSONException

class CentrifugoTokenRepository(private val restApiClientFactory: RestApiClientFactory, private val networkDispatcher: CoroutineDispatcher) {
    sealed class TokenResult {
        object NetworkError: TokenResult()
        object Forbidden : TokenResult()
        object Unauthorized : TokenResult()
        data class Success(val centrifugeToken: CentrifugeToken) : TokenResult()
        object UnknownError : TokenResult()
    }

    private fun mapErrorCode(code: Int): TokenResult {
        return when (code) {
            401 -> TokenResult.Unauthorized
            403 -> TokenResult.Forbidden
            else -> TokenResult.UnknownError
        }

    }

    suspend fun requestToken(): TokenResult {
        // If the factory yields no rest interface, the call returns UnknownError before any
        // request is sent.
        val sri = restApiClientFactory.syncRestInterface()
            ?: return TokenResult.UnknownError
        return try {
            val response = withContext(networkDispatcher) {
                sri.requestCentrifugoToken()
            }
            val centrifugoToken: CentrifugeToken? = response.body()
            // A 2xx response with a null body still falls through to mapErrorCode, so a 200
            // without a body yields UnknownError.
            if (response.isSuccessful && centrifugoToken != null) {
                TokenResult.Success(centrifugoToken)
            } else {
                mapErrorCode(response.code())
            }
        } catch (e: JSONException) {
            TokenResult.UnknownError
        } catch (e: IOException) {
            TokenResult.NetworkError
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            TokenResult.UnknownError
        }
    }
}
