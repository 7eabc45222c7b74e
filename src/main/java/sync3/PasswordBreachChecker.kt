package sync3

import com.server.auditor.ssh.client.synchronization.retrofit.RetrofitHelper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * Checks if the given password is breached by using the haveIBeenPwnd api.
 */
class PasswordBreachChecker(private val networkDispatcher: CoroutineDispatcher) {

    /**
     * @param password Check if this password is breached
     */
    suspend fun checkPasswordBreach(password: String): BreachCheckResult {
        // The service is obtained outside the try, so an exception here reaches the caller instead
        // of becoming a result.
        val haveIBeenPwnetService = RetrofitHelper.getHaveIBeenPwnedRestInterface()
        return try {
            val response = withContext(networkDispatcher) {
                haveIBeenPwnetService.requestPasswordBreachCheck(password)
            }

            // A successful response with a null body falls through to BreachCheckUnsuccessful, as
            // does any unsuccessful response.
            response.body()?.let {
                if (response.isSuccessful) {
                    return BreachCheckResult.Success(it).let { result -> result as BreachCheckResult }
                }
            }
            return BreachCheckResult.BreachCheckUnsuccessful
        } catch (e: IOException) {
            return BreachCheckResult.BreachCheckNetworkError
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return BreachCheckResult.Error(e)
        }
    }

    sealed class BreachCheckResult {
        // The breach check failed due to an IOException.
        object BreachCheckNetworkError : BreachCheckResult()

        // The breach check was somehow unsuccessful.
        object BreachCheckUnsuccessful : BreachCheckResult()

        // The breach check returned the breached hashes.
        data class Success(val breachedHashes: String) : BreachCheckResult()

        // The breach check failed because of some other error
        data class Error(val exception: java.lang.Exception) : BreachCheckResult()
    }
}
