/*
 * Requests the SRP salt and its identifier from the sync REST interface and reports the outcome as
 * an SrpSaltResult. On success the Base64 salt string is decoded into bytes. Error responses are
 * read as a JSON body whose detail becomes a Failure. fetchSaltBlocking wraps the same suspend
 * call for callers outside coroutines.
 */
package app.settings2

import android.util.Base64
import app.di.RestApiClientFactory
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.server.auditor.ssh.client.synchronization.api.models.srp.SrpSaltBadRequestError
import com.server.auditor.ssh.client.synchronization.api.models.srp.SrpSaltResponse
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import retrofit2.Response

class SrpSaltFetcher(
    private val restApiClientFactory: RestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher,
    private val jsonConverter: Gson
) {

    /**
     * Runs inside fetchSrpSalt's try block, so a JsonParseException or any other exception thrown
     * here becomes an SrpSaltResult.Exception rather than a Failure.
     */
    private fun Response<*>.parseError(): SrpSaltResult.Failure {
        val json = this.errorBody()?.string() ?: ""
        val error = jsonConverter.fromJson(json, SrpSaltBadRequestError::class.java)
        return SrpSaltResult.Failure(error.detail)
    }

    /**
     * A salt that is not valid Base64 makes decode throw, and fetchSrpSalt reports that as an
     * Exception result.
     */
    private fun SrpSaltResponse.toSaltResult(): SrpSaltResult {
        return SrpSaltResult.Success(
            Base64.decode(this.salt, Base64.DEFAULT), this.identifier
        )
    }

    suspend fun fetchSrpSalt(): SrpSaltResult {
        val restInterface = restApiClientFactory.getSyncRestInterface()
            ?: return SrpSaltResult.Failure("Cannot initialize request")
        return try {
            val response = withContext(networkDispatcher) {
                restInterface.requestSrpSalt()
            }
            if (response.isSuccessful) {
                val responseBody = response.body()
                responseBody?.toSaltResult()
                    ?: SrpSaltResult.Failure("Unexpected response")
            } else {
                response.parseError()
            }
        } catch (exception: JsonParseException) {
            SrpSaltResult.Exception(exception)
        } catch (exception: IOException) {
            SrpSaltResult.IoFailure(exception)
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            SrpSaltResult.Exception(exception)
        }
    }

    /**
     * Blocks the calling thread until the fetch ends; the request itself still runs on
     * networkDispatcher.
     */
    fun fetchSaltBlocking(): SrpSaltResult {
        return runBlocking {
            fetchSrpSalt()
        }
    }

    sealed class SrpSaltResult {
        class Success(
            val salt: ByteArray,
            val identifier: String
        ): SrpSaltResult()

        class Failure(val details: String): SrpSaltResult()

        class IoFailure(private val exception: IOException): SrpSaltResult()

        class Exception(val throwable: Throwable): SrpSaltResult()
    }
}
