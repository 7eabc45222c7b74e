package app.avatar.api

import app.di.RestApiClientFactory
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Downloads a user's avatar image from the sync server by the user's id.
 */
class ImageRepository(
    private val apiClientFactory: RestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher
) {
    sealed class Result {
        class Success(val bytes: ByteArray) : Result()

        /** The server answered without an image: the user has none. */
        object Failure : Result()

        /** No answer (no account, no network): nothing is known. */
        object NetworkError : Result()
    }

    suspend fun downloadAvatar(id: Int): Result {
        val sri = apiClientFactory.getSyncRestInterface() ?: return Result.NetworkError
        return try {
            withContext(networkDispatcher) {
                val response = sri.downloadAvatar(id)
                val body = response.body()
                if (response.isSuccessful && body != null) Result.Success(body.bytes()) else Result.Failure
            }
        } catch (e: IOException) {
            Result.NetworkError
        }
    }
}
