/*
 * Requests private-channel subscription tokens for a client id and returns the outcome as a
 * ChannelTokenResult. Success needs both a 2xx response and a non-null body, and 401 and 403 get
 * their own cases. I/O errors become NetworkError, and other failures become UnknownError.
 * fetchChannels lets non-coroutine callers use requestChannels by blocking the current thread
 * until it finishes.
 */
package sync3

import app.di.RestApiClientFactory
import com.server.auditor.ssh.client.synchronization.api.models.user.CentrifugoChannelTokenList
import com.server.auditor.ssh.client.synchronization.api.models.user.CentrifugoClientId
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONException

class ChannelTokenRepository(private val restApiClientFactory: RestApiClientFactory, private val networkDispatcher: CoroutineDispatcher) {
    sealed class ChannelTokenResult {
        object NetworkError : ChannelTokenResult()
        object Forbidden : ChannelTokenResult()
        object Unauthorized : ChannelTokenResult()
        data class Success(val channels: CentrifugoChannelTokenList) : ChannelTokenResult()
        object UnknownError : ChannelTokenResult()
    }

    private fun mapErrorCode(code: Int): ChannelTokenResult {
        return when(code) {
            401 -> ChannelTokenResult.Unauthorized
            403 -> ChannelTokenResult.Forbidden
            else -> ChannelTokenResult.UnknownError
        }
    }
    /**
     * The raw clientId is wrapped in CentrifugoClientId to form the request body.
     */
    suspend fun requestChannels(clientId: String) : ChannelTokenResult {
        val sri = restApiClientFactory.syncRestInterface()
            ?: return ChannelTokenResult.UnknownError
        return try {
            val response = withContext(networkDispatcher) {
                sri.requestPrivateSubscriptionToken(CentrifugoClientId(clientId))
            }
            val centrifugoChannelTokenList = response.body()
            // For example, a 404 or a 200 with no body both reach mapErrorCode and come back as
            // UnknownError.
            if (response.isSuccessful && centrifugoChannelTokenList != null) {
                ChannelTokenResult.Success(centrifugoChannelTokenList)
            } else {
                mapErrorCode(response.code())
            }
        } catch (e: JSONException) {
            ChannelTokenResult.UnknownError
        } catch (e: IOException) {
            ChannelTokenResult.NetworkError
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the calling coroutine stops, rather than the error being
            // reported as UnknownError.
            throw e
        } catch (e: Exception) {
            ChannelTokenResult.UnknownError
        }
    }
    /**
     * Blocks the calling thread until the request completes, while the network call itself still
     * runs on networkDispatcher.
     */
    fun fetchChannels(clientId: String): ChannelTokenResult {
        return runBlocking {
            return@runBlocking requestChannels(clientId)
        }
    }
}
