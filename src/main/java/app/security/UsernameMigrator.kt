/*
 * Changes the account username in two steps: it first obtains a token, then calls the
 * change-username API with that token. The route to the token depends on whether the app uses
 * API-key auth: an SRP login with the stored key's token, or a security-token fetch with the
 * Base64 secret. A successful rename updates the stored API key's username before notifying the
 * caller. Failures are mapped to localized strings and passed to MigrationCallback.
 * loadSavedUsername is a separate path that reads a stored username off the main thread and hands
 * it to the same callback.
 */
package app.security

import app.auth.availability.ChangeUsernameApiRepository
import app.crypto.Base64Encoder
import app.keystore.migration.ApiKeyStorage
import app.keystore2.KeyValueStorage
import app.signup.SrpLoginHelper
import app.ui.TimeFormatter
import app.ui.exhaustive
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.app.TermiusStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import wi.SecurityTokenApiRepository

/**
 * Holds only its injected collaborators and keeps no state of its own, so migrate and
 * loadSavedUsername can be called in any order.
 */
class UsernameMigrator(
    private val securityTokenApiRepository: SecurityTokenApiRepository,
    private val obtainSecurityTokenInteractor: SrpLoginHelper,
    private val changeUsernameApiRepo: ChangeUsernameApiRepository,
    private val termiusStorage: TermiusStorage,
    private val keyValueStorage: KeyValueStorage,
    private val callback: MigrationCallback,
) {

    companion object

    /**
     * Shared final step of both token routes. Each result branch ends in exactly one callback
     * call: onSuccess only for Success, and showError or showErrorMessage otherwise.
     */
    private suspend fun changeUsername(username: String, password: String?, token: String) {
        when (val result = changeUsernameApiRepo.changeUsername(username, token, password)) {
            ChangeUsernameApiRepository.ChangeUsernameResult.Success -> {
                // Reads the key through the TermiusStorage singleton, not the injected
                // termiusStorage field.
                val apiKey = TermiusStorage.getInstance().apiKey
                apiKey?.let {
                    it.username = username
                }
                // The new username is written to persistent storage before onSuccess, so whatever
                // reacts to success already sees the saved value.
                ApiKeyStorage.saveApiKey(keyValueStorage, apiKey)
                callback.onSuccess()
            }
            is ChangeUsernameApiRepository.ChangeUsernameResult.Rejected -> {
                // A null title or message from the server is replaced with an empty string,
                // because showError takes non-null strings.
                callback.showError(result.title ?: "", result.message ?: "")
            }
            is ChangeUsernameApiRepository.ChangeUsernameResult.Throttled -> {
                // The wait time comes from result.seconds, formatted by TimeFormatter and inserted
                // into the throttled string. The title is left empty.
                val context = TermiusApplication.getInstance()
                callback.showError(
                    "",
                    context.getString(
                        R.string.new_crypto_migration_security_token_throttled_mm_ss,
                        TimeFormatter.formatDuration(result.seconds)
                    )
                )
            }
            ChangeUsernameApiRepository.ChangeUsernameResult.Unexpected -> {
                val context = TermiusApplication.getInstance()
                // Unexpected and Crashed produce the same text, placed in the title slot with an
                // empty message.
                callback.showError(context.getString(R.string.login_registration_unexpected_error), "")
            }
            is ChangeUsernameApiRepository.ChangeUsernameResult.Failed -> {
                // Failed is the only branch here that uses showErrorMessage, which takes a message
                // alone.
                callback.showErrorMessage(result.message)
            }
            ChangeUsernameApiRepository.ChangeUsernameResult.Crashed -> {
                val context = TermiusApplication.getInstance()
                callback.showError(context.getString(R.string.login_registration_unexpected_error), "")
            }
            ChangeUsernameApiRepository.ChangeUsernameResult.NetworkError -> {
                val context = TermiusApplication.getInstance()
                callback.showError(context.getString(R.string.login_registration_network_error), "")
            }
        }.exhaustive
    }

    /**
     * Route used when the app is not in API-key auth. The raw secret is Base64-encoded and
     * exchanged for a token, and a Success token goes straight into changeUsername. Most failures
     * put their text in the message slot with an empty title.
     */
    private suspend fun migrateUsingSecurityToken(username: String, secret: ByteArray, password: String?) {
        val encodedSecret = Base64Encoder.encode(secret)
        val securityTokenResult = securityTokenApiRepository.fetchToken(encodedSecret)
        when (securityTokenResult) {
            is SecurityTokenApiRepository.SecurityTokenResult.Success -> {
                changeUsername(
                    username = username,
                    password = password,
                    token = securityTokenResult.token,
                )
            }
            is SecurityTokenApiRepository.SecurityTokenResult.Unexpected -> {
                val context = TermiusApplication.getInstance()
                callback.showError("", context.getString(R.string.login_registration_unexpected_error))
            }
            is SecurityTokenApiRepository.SecurityTokenResult.Throttled -> {
                val context = TermiusApplication.getInstance()
                callback.showError(
                    "",
                    context.getString(
                        R.string.new_crypto_migration_security_token_throttled_mm_ss,
                        TimeFormatter.formatDuration(securityTokenResult.seconds)
                    )
                )
            }
            // Unavailable and Maintenance are grouped together and show the same generic text as
            // Unexpected, Unknown and Cancelled.
            SecurityTokenApiRepository.SecurityTokenResult.Unavailable,
            SecurityTokenApiRepository.SecurityTokenResult.Maintenance -> {
                val context = TermiusApplication.getInstance()
                callback.showError("", context.getString(R.string.login_registration_unexpected_error))
            }
            SecurityTokenApiRepository.SecurityTokenResult.Unknown -> {
                val context = TermiusApplication.getInstance()
                callback.showError("", context.getString(R.string.login_registration_unexpected_error))
            }
            is SecurityTokenApiRepository.SecurityTokenResult.Cancelled -> {
                val context = TermiusApplication.getInstance()
                callback.showError("", context.getString(R.string.login_registration_unexpected_error))
            }
            is SecurityTokenApiRepository.SecurityTokenResult.Rejected -> {
                // Passes the server-supplied title and message through unchanged.
                callback.showError(
                    title = securityTokenResult.title,
                    message = securityTokenResult.message
                )
            }
            // Network errors put their text in the title slot instead, leaving the message empty.
            SecurityTokenApiRepository.SecurityTokenResult.NetworkError -> {
                val context = TermiusApplication.getInstance()
                callback.showError(
                    context.getString(R.string.login_registration_network_error),
                    ""
                )
            }
        }.exhaustive
    }

    /**
     * Route used under API-key auth. The stored key's token is sent with the secret to the SRP
     * login helper. If no key is stored, an empty string is passed as the token.
     */
    private suspend fun migrateUsingApiKey(username: String, secret: ByteArray, password: String?) {
        val token = termiusStorage.apiKey?.token ?: ""
        when (val result = obtainSecurityTokenInteractor.performLogin(secret, token)) {
            is SrpLoginHelper.LoginResult.Success -> {
                changeUsername(
                    username = username,
                    password = password,
                    token = result.token,
                )
            }
            SrpLoginHelper.LoginResult.Error -> {
                val context = TermiusApplication.getInstance()
                callback.showError("", context.getString(R.string.login_registration_unexpected_error))
            }
            SrpLoginHelper.LoginResult.InvalidCredentials -> {
                val context = TermiusApplication.getInstance()
                callback.showError("", context.getString(R.string.login_registration_unexpected_error))
            }
            SrpLoginHelper.LoginResult.InvalidPublicData -> {
                val context = TermiusApplication.getInstance()
                callback.showError("", context.getString(R.string.login_registration_unexpected_error))
            }
            SrpLoginHelper.LoginResult.ProofMismatch -> {
                val context = TermiusApplication.getInstance()
                callback.showError("", context.getString(R.string.login_registration_unexpected_error))
            }
            is SrpLoginHelper.LoginResult.InvalidPassword -> {
                // The helper's own message is shown as-is rather than a localized string.
                callback.showError("", result.message)
            }
            SrpLoginHelper.LoginResult.Unavailable -> {
                val context = TermiusApplication.getInstance()
                // Unavailable is reported with the outdated-app message, not a generic error.
                callback.showError("", context.getString(R.string.outdated_app_error_message))
            }
            SrpLoginHelper.LoginResult.Timeout -> {
                // Unlike the Throttled branches, Timeout has no duration and uses the "try later"
                // variant of the throttled text.
                val context = TermiusApplication.getInstance()
                callback.showError(
                    "",
                    context.getString(R.string.new_crypto_migration_security_token_throttled_later)
                )
            }
            SrpLoginHelper.LoginResult.Rejected -> {
                val context = TermiusApplication.getInstance()
                callback.showError("", context.getString(R.string.login_registration_unexpected_error))
            }
            SrpLoginHelper.LoginResult.Cancelled -> {
                // Cancelled is shown as a network error in the title slot.
                val context = TermiusApplication.getInstance()
                callback.showError(
                    context.getString(R.string.login_registration_network_error),
                    ""
                )
            }
            is SrpLoginHelper.LoginResult.Failed -> {
                val context = TermiusApplication.getInstance()
                callback.showError("", context.getString(R.string.login_registration_unexpected_error))
            }
        }
    }

    /**
     * Public entry point. The password defaults to null and is forwarded unchanged to
     * changeUsername. For example, when isApiKeyAuth() is true the SRP route runs; when it is
     * false the security-token route runs.
     */
    suspend fun migrate(username: String, secret: ByteArray, password: String? = null) {
        if (!termiusStorage.isApiKeyAuth()) {
            migrateUsingSecurityToken(username, secret, password)
        } else {
            migrateUsingApiKey(username, secret, password)
        }
    }

    /**
     * The storage read runs on the IO dispatcher. saveUsername is called after withContext
     * returns, back on the caller's dispatcher.
     */
    suspend fun loadSavedUsername() {
        val savedUsername = withContext(Dispatchers.IO) {
            // The default is an empty array, so a missing entry yields an empty username string
            // rather than null.
            val username = keyValueStorage.getBytes("6170695F757365726E616D65", ByteArray(0))
            // Kotlin's String(ByteArray) decodes the bytes as UTF-8.
            String(username)
        }
        callback.saveUsername(savedUsername)
    }

    /**
     * Receiver for migration outcomes. In showError, either the title or the message may be an
     * empty string, depending on the branch that called it.
     */
    interface MigrationCallback {
        fun showError(title: String, message: String)
        fun showErrorMessage(message: String)
        fun saveUsername(username: String)
        fun onSuccess()
    }
}
