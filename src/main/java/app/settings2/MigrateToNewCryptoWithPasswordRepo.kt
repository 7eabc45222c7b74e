/*
 * Sends an SRP migration request on the network dispatcher and maps every outcome onto the sealed
 * SrpMigrationResult. Success and 429 are decided inline; other failure codes are looked up in a
 * SparseArray of handlers that init fills for 400, 401 and 403, and any other code becomes
 * UnexpectedError. I/O failures become NetworkError and other exceptions become ExceptionError, so
 * callers get a result value instead of those exceptions.
 */
package app.settings2

import android.util.SparseArray
import app.di.RestApiClientFactory
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.server.auditor.ssh.client.synchronization.api.models.srp.SrpMigrationBadRequest
import com.server.auditor.ssh.client.synchronization.api.models.srp.SrpMigrationOldPasswordRequest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.HttpURLConnection

class MigrateToNewCryptoWithPasswordRepo(
    private val restApiClientFactory: RestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher,
    private val jsonConverter: Gson,
) {
    /**
     * Maps an HTTP status code to a handler that receives the error body text; it is filled in
     * init and read only by migrateToNewCrypto.
     */
    private val errorHandlers = SparseArray<(String) -> SrpMigrationResult>()

    companion object

    /**
     * Parses the error body as SrpMigrationBadRequest; malformed JSON becomes ExceptionError
     * instead of propagating.
     */
    private fun handleBadRequest(serverErrorJson: String): SrpMigrationResult {
        return try {
            SrpMigrationResult.BadRequest(
                jsonConverter.fromJson(serverErrorJson, SrpMigrationBadRequest::class.java)
            )
        } catch (e: JsonSyntaxException) {
            SrpMigrationResult.ExceptionError(e)
        }
    }

    private fun handleForbidden(serverErrorJson: String): SrpMigrationResult {
        return SrpMigrationResult.Forbidden
    }

    private fun handleUnauthenticated(serverErrorJson: String): SrpMigrationResult {
        return SrpMigrationResult.Unauthenticated
    }

    suspend fun migrateToNewCrypto(request: SrpMigrationOldPasswordRequest): SrpMigrationResult = withContext(networkDispatcher) {
        val sri = restApiClientFactory.getSyncRestInterface()
            ?: return@withContext SrpMigrationResult.UnexpectedError("Cannot initialize request")
        val result = try {
            val response = sri.migrateToNewCrypto(request)
            val statusCode = response.code()
            if (response.isSuccessful) {
                SrpMigrationResult.Success
            } else if (statusCode == 429) {
                // A 429 with Retry-After "30" gives ThrottlingError(30), a non-numeric value gives
                // ThrottlingError(0), and a missing or empty header falls through to
                // UnexpectedError.
                val retryAfter = response.headers().get("Retry-After")
                if (retryAfter != null && retryAfter.isNotEmpty()) {
                    val seconds = retryAfter.toIntOrNull() ?: 0
                    SrpMigrationResult.ThrottlingError(seconds)
                } else {
                    SrpMigrationResult.UnexpectedError("Unexpected error code: $statusCode")
                }
            } else {
                // A missing error body becomes an empty string, so handlers always receive
                // non-null text.
                val errorResponse = response.errorBody()?.string().orEmpty()
                // Registered codes go to their handler, for example 403 to Forbidden; unregistered
                // ones such as 500 become UnexpectedError.
                if (errorHandlers.indexOfKey(statusCode) >= 0) {
                    val handler = errorHandlers.get(statusCode)
                    handler?.invoke(errorResponse)
                } else {
                    SrpMigrationResult.UnexpectedError("Unexpected error code: ${response.code()}")
                }
            }
        } catch (e: IOException) {
            SrpMigrationResult.NetworkError
        } catch (e: java.lang.Exception) {
            SrpMigrationResult.ExceptionError(e)
        }
        // The nullable handler lookup can leave result null, so this fallback keeps the return
        // value non-null.
        result ?: SrpMigrationResult.UnexpectedError("Cannot initialize request")
    }

    sealed class SrpMigrationResult {
        class UnexpectedError(private val details: String): SrpMigrationResult()
        object Success: SrpMigrationResult()
        class ExceptionError(private val t: Throwable): SrpMigrationResult()
        object Unauthenticated: SrpMigrationResult()
        object Forbidden: SrpMigrationResult()
        data class BadRequest(val reason: SrpMigrationBadRequest): SrpMigrationResult()
        data class ThrottlingError(val seconds: Int): SrpMigrationResult()
        object NetworkError: SrpMigrationResult()
    }

    /**
     * Runs after the errorHandlers initializer, which must stay declared above this block; 401 and
     * 403 ignore the body and map straight to Unauthenticated and Forbidden.
     */
    init {
        this.errorHandlers.put(HttpURLConnection.HTTP_BAD_REQUEST, this::handleBadRequest)
        this.errorHandlers.put(HttpURLConnection.HTTP_UNAUTHORIZED, this::handleUnauthenticated)
        this.errorHandlers.put(HttpURLConnection.HTTP_FORBIDDEN, this::handleForbidden)
    }
}
