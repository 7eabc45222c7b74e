package wi

import com.google.gson.Gson
import com.server.auditor.ssh.client.synchronization.api.models.SsoDomainAuthUrlRequest
import com.server.auditor.ssh.client.synchronization.api.models.SsoDomainAuthUrlResponse
import com.server.auditor.ssh.client.synchronization.api.models.sso.SsoDomainRedirectUriBadRequest
import com.server.auditor.ssh.client.synchronization.retrofit.RetrofitHelper
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Asks the server for the address of the enterprise identity provider of an email's domain, where
 * the user signs in; the provider then sends the browser to the redirect path with a code.
 */
class DomainSsoAuthUrlRepository(private val networkDispatcher: CoroutineDispatcher, private val gson: Gson) {

    sealed class Result {
        data class Success(val value: SsoDomainAuthUrlResponse) : Result()
        /** The server's reason (a domain without single sign-on, say). */
        data class Failed(val value: String?) : Result()
        /** The email's account must sign in with its password first. */
        data class RequiredSignIn(val value: String?) : Result()
        data class Throttled(val value: Int) : Result()
        object NoAction : Result()
        object UnexpectedResponse : Result()
    }

    suspend fun fetchAuthUrl(email: String, redirectPath: String): Result = try {
        val response = withContext(networkDispatcher) {
            RetrofitHelper.getRegularSyncRestInterfaceWithKotlinSerializer()
                .requestSsoDomainAuthUrl(SsoDomainAuthUrlRequest(email, redirectPath))
        }
        val body = response.body()
        when (response.code()) {
            200 -> if (body != null) Result.Success(body) else Result.UnexpectedResponse
            204 -> Result.NoAction
            400 -> gson.fromJson(response.errorBody()?.string(), SsoDomainRedirectUriBadRequest::class.java)
                .let { Result.Failed(it?.errors?.firstOrNull() ?: it?.email?.firstOrNull()) }
            401, 403 -> Result.RequiredSignIn(response.errorBody()?.string())
            429 -> Result.Throttled(response.headers()["Retry-After"]?.toIntOrNull() ?: 0)
            else -> Result.UnexpectedResponse
        }
    } catch (e: IOException) {
        Result.UnexpectedResponse
    }
}
