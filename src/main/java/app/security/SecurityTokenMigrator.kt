/*
 * Obtains a security token from the user's password by one of two paths, chosen each time migrate
 * runs. One path is an SRP-style login using the stored API token, and the other is a legacy API
 * call with the Base64-encoded password. Each path maps its own result type onto a single
 * MigrationCallback method per outcome. The two paths differ in how they report some cases.
 * Throttling shows a fixed message on the SRP path but a formatted wait time on the legacy path. A
 * wrong password goes to onTokenRejected on one path and to showError on the other.
 */
package app.security

import app.account.SecurityTokenApiRepository
import app.crypto.Base64Encoder
import app.settings2.ApiKeyStorage
import app.signup.SrpLoginHelper
import app.ui.TimeFormatter
import app.util.exhaustive
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication

class SecurityTokenMigrator(
    private val securityTokenApiRepo: SecurityTokenApiRepository,
    private val obtainSecurityTokenInteractor: SrpLoginHelper,
    private val isLibsodiumEncryptionEnabled: () -> Boolean,
    private val appApiKeyRepo: ApiKeyStorage,
    private val callback: MigrationCallback
) {
    companion object

    interface MigrationCallback {
        fun onTokenReceived(token: String)
        fun onTokenRejected(error: String)
        fun showError(error: String)
        fun onNetworkError()
        fun onSecurityTokenNotFound()
        fun onUnexpectedResult()
    }

    suspend fun migrate(password: ByteArray) {
        if (isLibsodiumEncryptionEnabled()) {
            runLibsodiumMigration(password)
        } else {
            runLegacyMigration(password)
        }
    }

    private suspend fun runLibsodiumMigration(password: ByteArray) {
        // With no stored API key, an empty token string is passed to the login helper instead of
        // stopping early.
        val userToken = appApiKeyRepo.getApiKey()?.token ?: ""
        val result = obtainSecurityTokenInteractor.performLogin(password, userToken)
        val safeCallback = callback

        // Any result type not matched below goes to onUnexpectedResult.
        when (result) {
            is SrpLoginHelper.LoginResult.Success ->
                safeCallback.onTokenReceived(result.token)
            is SrpLoginHelper.LoginResult.InvalidPassword ->
                safeCallback.onTokenRejected(result.message)
            SrpLoginHelper.LoginResult.Unavailable ->
                safeCallback.onSecurityTokenNotFound()
            // Timeout shows a generic "try later" message, because this result carries no wait
            // time.
            SrpLoginHelper.LoginResult.Timeout -> {
                val error = TermiusApplication.getAppContext().resources.getString(
                    R.string.new_crypto_migration_security_token_throttled_later
                )
                safeCallback.showError(error)
            }
            // A cancelled login is reported to the callback as a network error.
            SrpLoginHelper.LoginResult.Cancelled ->
                safeCallback.onNetworkError()
            is SrpLoginHelper.LoginResult.Failed ->
                safeCallback.showError(result.message)

            else -> safeCallback.onUnexpectedResult()
        }
    }

    private suspend fun runLegacyMigration(password: ByteArray) {
        // The raw password bytes are Base64-encoded before being sent to the legacy endpoint.
        val base64Password = Base64Encoder.encode(password)

        when (val result = securityTokenApiRepo.fetchSecurityToken(base64Password)) {
            is SecurityTokenApiRepository.Result.Success -> {
                callback.onTokenReceived(result.token)
            }

            is SecurityTokenApiRepository.Result.UnknownError -> {
                callback.onUnexpectedResult()
            }

            is SecurityTokenApiRepository.Result.Throttled -> {
                // The server's wait in seconds, for example 90, is formatted by
                // TimeFormatter.formatDuration and inserted into the throttling message.
                val serverThrottleSec: Int = result.seconds
                val errorText = TermiusApplication.getAppContext().resources.getString(
                    R.string.new_crypto_migration_security_token_throttled_mm_ss,
                    TimeFormatter.formatDuration(serverThrottleSec)
                )
                callback.showError(errorText)
            }

            is SecurityTokenApiRepository.Result.NetworkError -> {
                callback.onNetworkError()
            }

            is SecurityTokenApiRepository.Result.InvalidPassword -> {
                // Here an invalid password reaches showError with the server text, not
                // onTokenRejected as on the SRP path.
                callback.showError(result.message)
            }

            is SecurityTokenApiRepository.Result.SecurityFailure -> {
                callback.showError(result.message)
            }

            else -> callback.onUnexpectedResult()
        }.exhaustive
    }
}
