/*
 * Registers a phone number for two-factor authentication through the sync REST interface and turns
 * the outcome into a Result. register2fa makes the call on the injected dispatcher. On success it
 * returns the caller's token wrapped by wrapToken; otherwise parseError reads the error body
 * according to the HTTP status. Exceptions other than cancellation become Empty or NetworkError.
 */
package app.sync.auth

import app.di.RestApiClientFactory
import com.server.auditor.ssh.client.synchronization.api.models.user.CellPhoneModel
import java.io.IOException
import java.net.HttpURLConnection
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject

class SecureTokenRepository(
    private val resetClientFactory: RestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher
) {

    sealed class Result {
        data class Success(val secureToken: String) : Result()
        object Empty : Result()
        object NetworkError : Result()
        data class BadRequestError(val error: String) : Result()
        data class UnauthenticatedError(val error: String) : Result()
    }

    suspend fun register2fa(phone: String, token: String): Result {
        val syncRestInterface = resetClientFactory.getSyncRestInterface()
        return try {
            // If there is no REST interface, Empty is returned and no request is made.
            if (syncRestInterface == null) return Result.Empty
            val registerResponse = withContext(networkDispatcher) {
                syncRestInterface.register2faByAuthy(CellPhoneModel(phone))
            }
            // A successful call returns the token passed in, not data from the response.
            if (registerResponse.isSuccessful) {
                wrapToken(token)
            } else {
                parseError(registerResponse.code(), registerResponse.errorBody())
            }
        } catch (e: JSONException) {
            Result.Empty
        } catch (e: IOException) {
            Result.NetworkError
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.Empty
        }
    }

    private fun parseError(code: Int, errorBody: ResponseBody?): Result {
        errorBody ?: return Result.Empty
        return when (code) {
            HttpURLConnection.HTTP_UNAUTHORIZED -> {
                // For example, a 401 body {"detail":"x"} gives UnauthenticatedError("x").
                val jsonObject = JSONObject(errorBody.string())
                if (jsonObject.has("detail")) {
                    Result.UnauthenticatedError(jsonObject.getString("detail"))
                } else {
                    Result.Empty
                }
            }
            HttpURLConnection.HTTP_BAD_REQUEST -> {
                val jsonObject = JSONObject(errorBody.string())
                // A missing or non-array "error" key throws JSONException, which register2fa maps
                // to Empty; only the first message is kept.
                val jsonArray = jsonObject.getJSONArray("error")
                if (jsonArray.length() != 0) {
                    Result.BadRequestError(jsonArray.getString(0))
                } else {
                    Result.Empty
                }
            }
            else -> Result.Empty
        }
    }

    private fun wrapToken(secureToken: String): Result {
        return if (secureToken.isNotEmpty()) {
            Result.Success(secureToken = secureToken)
        } else {
            return Result.Empty
        }
    }

    companion object
}
