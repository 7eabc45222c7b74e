/*
 * Fetches the current user's encrypted personal key set over the sync REST interface, running the
 * request on the injected network dispatcher and reducing the outcome to a KeySetResult. Failure
 * is returned for an I/O exception, while a missing interface, an unsuccessful or bodiless
 * response and other caught exceptions all give Empty.
 */
package sync3

import app.di.RestApiClientFactory
import com.server.auditor.ssh.client.synchronization.retrofit.EncryptedPersonalKeySet
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class PersonalKeySetRepository(
    private val apiClientFactory: RestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher,
) {

    sealed class KeySetResult {
        data class Success(val keySet: EncryptedPersonalKeySet) : KeySetResult()
        object Empty : KeySetResult()
        object Failure : KeySetResult()
    }

    suspend fun fetchPersonalKeySet(): KeySetResult {
        val syncRestInterface = apiClientFactory.getSyncRestInterface()
            ?: return KeySetResult.Empty
        return try {
            val response = withContext(networkDispatcher) {
                syncRestInterface.fetchMyEncryptedKeySet()
            }
            val keySet = response.body()
            if (response.isSuccessful && keySet != null) {
                KeySetResult.Success(keySet)
            } else {
                KeySetResult.Empty
            }
        } catch (e: IOException) {
            KeySetResult.Failure
        } catch (e: Exception) {
            KeySetResult.Empty
        }
    }
}
