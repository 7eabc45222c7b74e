package wi

import com.google.gson.Gson
import com.server.auditor.ssh.client.synchronization.api.models.SsoDomainTokenRequest
import com.server.auditor.ssh.client.synchronization.api.models.SsoDomainTokenResponse
import com.server.auditor.ssh.client.synchronization.api.models.sso.SsoDomainTokenBadRequest
import com.server.auditor.ssh.client.synchronization.retrofit.RetrofitHelper
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Trades the code the enterprise identity provider gave for the token the account's sign-in takes.
 */
class DomainSsoTokenRepository(private val networkDispatcher: CoroutineDispatcher, private val gson: Gson) {

    sealed class Result {
        data class Success(val value: SsoDomainTokenResponse) : Result()
        /** The identity is known to the provider, but no account has it yet. */
        object SignUp : Result()
        /** No code: the provider's page was left. */
        object Cancelled : Result()
        data class Failed(val value: String?) : Result()
        /** The identity belongs to an account that is not linked to the provider. */
        object AccountNotLinked : Result()
        object Unknown : Result()
    }

    suspend fun requestToken(code: String): Result {
        if (code.isBlank()) return Result.Cancelled
        return try {
            val response = withContext(networkDispatcher) {
                RetrofitHelper.getRegularSyncRestInterfaceWithKotlinSerializer()
                    .requestSsoDomainToken(SsoDomainTokenRequest(code))
            }
            val body = response.body()
            when (response.code()) {
                200 -> if (body != null) Result.Success(body) else Result.Unknown
                400 -> gson.fromJson(response.errorBody()?.string(), SsoDomainTokenBadRequest::class.java)
                    .let { Result.Failed(it?.errors?.firstOrNull() ?: it?.authCode?.firstOrNull()) }
                403 -> Result.AccountNotLinked
                404 -> Result.SignUp
                else -> Result.Unknown
            }
        } catch (e: IOException) {
            Result.Unknown
        }
    }
}
