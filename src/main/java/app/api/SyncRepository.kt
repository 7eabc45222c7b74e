package app.api

import app.di.RestApiClientFactory
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel
import com.server.auditor.ssh.client.synchronization.api.models.user.UserAuthModel
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.AuthyTokenErrorModel
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.MinimalVersionErrorModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * Signs in over the sync server's REST API (the path used when the account is not yet on the SRP
 * sign-in) and sorts the server's answer into a LoginResult.
 */
class SyncRepository(
    private val restApiClientFactory: RestApiClientFactory,
    private val workerExecutor: CoroutineDispatcher,
    private val gson: Gson
) {

    sealed class LoginResult {
        data class Success(val authResponse: AuthResponseModel) : LoginResult()

        /** The server accepted the credentials but sent no account data. */
        data object LoginSuccess : LoginResult()

        data class AuthyTokenError(val error: AuthyTokenErrorModel) : LoginResult()

        data class ErrorMessage(val message: String) : LoginResult()

        data class WarningMessage(val message: String) : LoginResult()

        /** The server could not be reached. */
        data object DeviceError : LoginResult()

        data class MinimalVersionError(val error: MinimalVersionErrorModel) : LoginResult()

        /** Too many attempts: the server blocks this user for now; userId is null when unknown. */
        data class UserIdReceived(val userId: Int?) : LoginResult()

        data class GenericError(val exception: Exception) : LoginResult()
    }

    private class ErrorBody(
        val detail: String? = null,
        val message: String? = null,
        val warning: String? = null,
        val user_id: Int? = null
    )

    suspend fun authenticate(userAuthModel: UserAuthModel): LoginResult = withContext(workerExecutor) {
        try {
            val response = restApiClientFactory.getRegularSyncRestInterface().login(userAuthModel)
            if (response.isSuccessful) {
                val body = response.body()
                if (body == null) LoginResult.LoginSuccess else LoginResult.Success(body)
            } else {
                errorResult(response.code(), response.errorBody()?.string().orEmpty())
            }
        } catch (e: IOException) {
            LoginResult.DeviceError
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LoginResult.GenericError(e)
        }
    }

    private fun errorResult(code: Int, text: String): LoginResult {
        try {
            when (code) {
                // Upgrade Required: this app version is too old for the server.
                426 -> return LoginResult.MinimalVersionError(gson.fromJson(text, MinimalVersionErrorModel::class.java))
                429 -> return LoginResult.UserIdReceived(gson.fromJson(text, ErrorBody::class.java)?.user_id)
            }
            val authyError = gson.fromJson(text, AuthyTokenErrorModel::class.java)
            if (authyError != null && authyError.isAuthyCode) {
                return LoginResult.AuthyTokenError(authyError)
            }
            val error = gson.fromJson(text, ErrorBody::class.java)
            error?.warning?.let { return LoginResult.WarningMessage(it) }
            (error?.detail ?: error?.message)?.let { return LoginResult.ErrorMessage(it) }
        } catch (e: JsonParseException) {
            return LoginResult.GenericError(e)
        }
        return LoginResult.GenericError(IOException("HTTP $code"))
    }
}
