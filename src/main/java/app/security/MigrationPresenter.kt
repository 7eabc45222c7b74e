/*
 * Moves an account onto SRP-based crypto and reports every outcome through MigrationCallback.
 * enterPassword fetches the SRP salt, opens an SRP session with the password, trades a hash of the
 * password for a security token, sends the migration request and then waits for a full sync.
 * migrateNewPassword first gets new salts from the server, re-encrypts the personal keys with them
 * and posts a device password recovery request; on success it continues into enterPassword. The
 * old salts and keys sit in four fields while that path runs, so a failed recovery can put them
 * back. Throttling replies start a countdown that reports back through this class as
 * CountdownTimer.TickCallback.
 */
package app.security

import android.util.Base64
import app.account.CryptoRegenerateApiRepo
import app.account.SecurityTokenApiRepository
import app.crypto.Base64Encoder
import app.crypto.EncryptionKeyManager
import app.errors.SyncFailedException
import app.keystore.KeyStoredListener
import app.settings2.ApiKeyStorage
import app.settings2.BulkDataApplier
import app.settings2.ChangePasswordExporter
import app.settings2.CountdownTimer
import app.settings2.EncryptionHelper
import app.settings2.MigrateToNewCryptoWithPasswordRepo
import app.settings2.NotificationsCache
import app.settings2.NotificationsCacheData
import app.settings2.SrpSaltFetcher
import app.settings2.TableUpdateFailureMarker
import app.util.exhaustive
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.repositories.auth.DevicePasswordRecoveryApiRepo
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import com.server.auditor.ssh.client.synchronization.api.models.bulk.BulkModelFullData
import com.server.auditor.ssh.client.synchronization.api.models.password.DevicePasswordRecoveryRequest
import com.server.auditor.ssh.client.synchronization.api.models.srp.SrpMigrationOldPasswordRequest
import com.server.auditor.ssh.client.synchronization.retrofit.EncryptedPersonalKeySetRequest
import javax.crypto.SecretKey
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.ErrorLogger
import sync3.FullSyncWaiter
import sync3.HistorySyncTrigger
import sync3.RemoteHistoryRepository

/**
 * Most failures notify both the enter-password and the new-password callbacks, so either screen
 * shows the same state. Three cases differ: errors from the regenerate step notify only the
 * new-password side, a Forbidden migration reply calls only onAlreadyMigrated, and an invalid
 * password sends its message only to the enter-password side. Callers pass in the CoroutineScope,
 * which is used only to run the throttling countdown.
 */
class MigrationPresenter(
    private val callback: MigrationCallback,
    private val srpSessionRepo: EncryptionHelper,
    private val srpSaltApiRepo: SrpSaltFetcher,
    private val currentApiKeyRepo: ApiKeyStorage,
    private val changePasswordModelProvider: ChangePasswordExporter,
    private val changeUpdatedAtRepo: BulkDataApplier,
    private val securityTokenApiRepo: SecurityTokenApiRepository,
    private val cryptoRegenerateApiRepo: CryptoRegenerateApiRepo,
    private val devicePasswordRecoveryApiRepo: DevicePasswordRecoveryApiRepo,
    private val migrateToNewCryptoWithPasswordRepo: MigrateToNewCryptoWithPasswordRepo,
    private val invalidateSyncDBRepo: TableUpdateFailureMarker,
    private val syncServiceWatchRepository: FullSyncWaiter,
    private val clearRemoteHistoryRepo: RemoteHistoryRepository,
    private val initiateHistorySyncRepo: HistorySyncTrigger,
    private val timerRepo: CountdownTimer,
    private val inAppNotificationsCacheRepository: NotificationsCache,
    private val encryptionHelper: EncryptionKeyManager,
    private val exceptionLogger: ErrorLogger,
    private val teamInfoRepo: TermiusStorage,
) : CountdownTimer.TickCallback {
    /**
     * The id of the in-app notification that removeExcludedNotifications drops from the cache once
     * migration succeeds. Until setExcludedId is called it stays 0, so cached items with id 0 are
     * the ones removed.
     */
    private var excludedId: Int = 0
    /**
     * Together with the next three fields, this holds the state from before regeneration.
     * applyNewPasswordResult fills all four. commitPendingCredentials restores them only when none
     * of the four is null, and then clears them.
     */
    private var savedSalt: String? = null
    private var savedHmacSalt: String? = null
    private var savedKey: SecretKey? = null
    private var savedHmacKey: SecretKey? = null

    /**
     * Takes effect only if it is called before the enter-password flow reaches syncAndMigrate.
     */
    fun setExcludedId(excludedId: Int) {
        this.excludedId = excludedId
    }

    /**
     * Cancels any running throttle countdown first, so that stale ticks do not overwrite the new
     * progress state.
     */
    suspend fun enterPassword(password: ByteArray, scope: CoroutineScope) {
        timerRepo.cancel()
        callback.onMigratingEnterPassword()
        // Only Success goes on to SRP verification. Every other salt result is mapped to callbacks
        // and a logged exception.
        when (val saltResult = srpSaltApiRepo.fetchSrpSalt()) {
            is SrpSaltFetcher.SrpSaltResult.Success -> {
                verifyAndUpdate(saltResult, password, scope)
            }
            else -> handleEnterPasswordResult(saltResult)
        }
    }

    /**
     * Cancels the countdown, then asks the server for fresh salts. Every non-success result is
     * reported only to the new-password callbacks.
     */
    suspend fun migrateNewPassword(login: String, password: ByteArray, scope: CoroutineScope) {
        timerRepo.cancel()
        callback.onMigratingNewPassword()
        val result = cryptoRegenerateApiRepo.regenerate()
        when (result) {
            is CryptoRegenerateApiRepo.Result.Success -> {
                applyNewPasswordResult(result, login, password, scope)
            }
            is CryptoRegenerateApiRepo.Result.Detailed -> {
                callback.onMigrationNewPasswordDetailedError(result.message)
            }

            CryptoRegenerateApiRepo.Result.NetworkError -> {
                callback.onMigrationNewPasswordNetworkError()
            }

            CryptoRegenerateApiRepo.Result.UnexpectedError -> {
                callback.onMigrationNewPasswordUnexpectedError()
            }

            // UnknownError and ServerError are shown to the user the same way as UnexpectedError.
            CryptoRegenerateApiRepo.Result.UnknownError -> {
                callback.onMigrationNewPasswordUnexpectedError()
            }

            is CryptoRegenerateApiRepo.Result.ServerError -> {
                callback.onMigrationNewPasswordUnexpectedError()
            }
        }.exhaustive
    }

    private suspend fun applyNewPasswordResult(
        result: CryptoRegenerateApiRepo.Result.Success,
        login: String,
        password: ByteArray,
        scope: CoroutineScope
    ) {
        // Without a stored API key there are no salts to swap, so the flow stops before any saved
        // state is touched.
        val apiKey = currentApiKeyRepo.getApiKey()
        if (apiKey == null) {
            callback.onMigrationNewPasswordUnexpectedError()
            return
        }
        // The current salts and keys are captured before apiKey is changed, so that
        // commitPendingCredentials can restore them if recovery fails. The new salts are set on
        // the in-memory key only; they are not persisted until recoverDevicePassword runs.
        savedSalt = apiKey.salt
        savedHmacSalt = apiKey.hmacSalt
        savedKey = encryptionHelper.termiusKeyStorage.getMasterKey()
        savedHmacKey = encryptionHelper.termiusKeyStorage.getSessionKey()
        apiKey.salt = result.salt
        apiKey.hmacSalt = result.hmacSalt
        // Turns the listener-based reEncryptPersonalKeys into a suspend call. The coroutine
        // resumes with Success when the key is stored, or with Failed carrying the error message.
        val migrationResult = suspendCancellableCoroutine { continuation ->
            encryptionHelper.reEncryptPersonalKeys(
                apiKey,
                password,
                object : KeyStoredListener {
                    override fun onKeyStored() {
                        continuation.resume(MigrationResult.Success)
                    }
                },
                object : EncryptionKeyManager.ErrorCallback {
                    override fun onError(message: String) {
                        continuation.resume(MigrationResult.Failed(message))
                    }
                })
        }
        when (migrationResult) {
            is MigrationResult.Failed -> {
                callback.onMigrationNewPasswordUnexpectedError()
            }

            MigrationResult.Success -> {
                recoverDevicePassword(login, password, result, apiKey, scope)
            }
        }
    }

    /**
     * Persists the API key carrying the new salts, then builds the recovery request. That request
     * holds the login, a hash of the password, the encrypted personal key with its Base64-encoded
     * key bytes, the combined sync list and the new salts.
     */
    private suspend fun recoverDevicePassword(
        login: String,
        password: ByteArray,
        result: CryptoRegenerateApiRepo.Result.Success,
        apiKey: ApiKey,
        scope: CoroutineScope
    ) {
        // The new salts must be stored before the request is sent. If the request fails,
        // commitPendingCredentials writes the old ones back.
        currentApiKeyRepo.saveApiKey(apiKey)
        val passwordHash = Base64Encoder.decodeHexAndGetSHA256(password)
        val encryptedPersonalKey =
            encryptionHelper.termiusKeyStorage.getEncryptedPersonalKey()
        val keyPiece = encryptionHelper.termiusKeyStorage.getKeyBytes()
        // When the key storage has no key bytes, an empty array is encoded instead, so the request
        // field is never null.
        val sanitizedString = if (keyPiece != null) {
            EncryptionKeyManager.encodeBase64(keyPiece)
        } else {
            EncryptionKeyManager.encodeBase64(ByteArray(0))
        }
        val encryptedKey = EncryptedPersonalKeySetRequest(encryptedPersonalKey, sanitizedString)
        val keys = buildSyncKeyList()
        val saltResult = DevicePasswordRecoveryRequest(
            login,
            passwordHash,
            encryptedKey,
            keys,
            result.salt,
            result.hmacSalt
        )
        when (val recoveryResult = devicePasswordRecoveryApiRepo.recover(saltResult)) {
            is DevicePasswordRecoveryApiRepo.Result.Success -> {
                // The response's username is replaced with the local one before the stored ApiKey
                // is rebuilt from the response's token and salts.
                val response = recoveryResult.response
                response.username = apiKey.username
                currentApiKeyRepo.saveApiKey(
                    ApiKey(
                        response.username,
                        response.token,
                        response.salt,
                        response.hmacSalt
                    )
                )
                // Bulk data in the response is applied only when it is present. The flow then
                // continues with enterPassword using the same password, which runs the SRP
                // migration under the new credentials.
                saveTerminalObjects(response.terminalObjects)
                enterPassword(password, scope)
            }

            else -> {
                // Every failure path first restores the pre-regeneration salts and keys, and only
                // then reports the specific error.
                commitPendingCredentials()
                when (recoveryResult) {
                    is DevicePasswordRecoveryApiRepo.Result.CodeExpired ->
                        callback.onMigrationNewPasswordFailedCodeExpired()

                    is DevicePasswordRecoveryApiRepo.Result.CodeInvalid ->
                        callback.onMigrationNewPasswordFailedCodeInvalid()

                    is DevicePasswordRecoveryApiRepo.Result.Detailed ->
                        callback.onMigrationNewPasswordDetailedError(recoveryResult.message)

                    DevicePasswordRecoveryApiRepo.Result.NetworkError ->
                        callback.onMigrationNewPasswordNetworkError()

                    DevicePasswordRecoveryApiRepo.Result.UnknownError ->
                        callback.onMigrationNewPasswordUnexpectedError()

                    is DevicePasswordRecoveryApiRepo.Result.Message ->
                        callback.onMigrationNewPasswordDetailedError(recoveryResult.message)

                    is DevicePasswordRecoveryApiRepo.Result.Throttled -> {
                        // Restarts the countdown with an absolute end time in epoch seconds. For
                        // example, a current time of 1_700_000_000_500 ms and a wait of 30 seconds
                        // give 1_700_000_000 + 30 = 1_700_000_030.
                        timerRepo.cancel()
                        timerRepo.start(
                            scope,
                            System.currentTimeMillis() / 1000 + recoveryResult.seconds,
                            this
                        )
                        callback.onMigrationEnterPasswordThrottlingError(recoveryResult.seconds)
                        callback.onMigrationNewPasswordThrottlingError(recoveryResult.seconds)
                    }

                    is DevicePasswordRecoveryApiRepo.Result.UnexpectedError ->
                        callback.onMigrationNewPasswordUnexpectedError()

                    is DevicePasswordRecoveryApiRepo.Result.Success -> Unit
                }
            }
        }.exhaustive
    }

    // Called with the password first and the SRP salt second: both the token's hash and the
    // migration request take the password.
    private suspend fun updateSecret(
        password: ByteArray,
        clientSalt: ByteArray,
        scope: CoroutineScope
    ) {
        // Reads the username while the SRP session is still open, because verifyAndUpdate clears
        // the session only after this whole chain returns.
        val changeLogin = srpSessionRepo.getUsername()
        val hashPassword = Base64Encoder.decodeHexAndGetSHA256(password)
        // A hash of the password is exchanged for a token. Each failure type is routed to its own
        // handler, and those handlers differ in which callbacks they fire and what they log.
        when (val result = securityTokenApiRepo.fetchSecurityToken(hashPassword)) {
            is SecurityTokenApiRepository.Result.Success -> {
                requestSrpMigration(result.token, changeLogin, password, scope)
            }

            is SecurityTokenApiRepository.Result.InvalidPassword -> {
                handleInvalidPassword(result.message)
            }

            is SecurityTokenApiRepository.Result.LocalError -> {
                handleLocalError(result)
            }

            is SecurityTokenApiRepository.Result.SecurityFailure -> {
                handleSecurityFailure(result)
            }

            is SecurityTokenApiRepository.Result.Throttled -> {
                handleThrottling(result.seconds, scope)
            }

            is SecurityTokenApiRepository.Result.EnterPasswordError -> {
                handleEnterPasswordError()
            }

            is SecurityTokenApiRepository.Result.NetworkError -> {
                handleNetworkError()
            }

            is SecurityTokenApiRepository.Result.NewPasswordError -> {
                handleNewPasswordError()
            }

            is SecurityTokenApiRepository.Result.UnknownError -> {
                handleUnknownError()
            }
        }.exhaustive
    }

    /**
     * Receives only non-success salt results. Network failures map to the network callbacks; every
     * other result maps to the unexpected-error callbacks, each with its own logged exception.
     */
    private fun handleEnterPasswordResult(result: SrpSaltFetcher.SrpSaltResult) {
        when (result) {
            is SrpSaltFetcher.SrpSaltResult.Failure -> {
                callback.onMigrationEnterPasswordUnexpectedError()
                callback.onMigrationNewPasswordUnexpectedError()
                exceptionLogger.d(ServerMessageException(result.details))
            }

            is SrpSaltFetcher.SrpSaltResult.Exception -> {
                callback.onMigrationEnterPasswordUnexpectedError()
                callback.onMigrationNewPasswordUnexpectedError()
                exceptionLogger.d(ThrowableException(result.throwable))
            }

            is SrpSaltFetcher.SrpSaltResult.IoFailure -> {
                callback.onMigrationEnterPasswordNetworkError()
                callback.onMigrationNewPasswordNetworkError()
                exceptionLogger.d(NetworkErrorException())
            }

            else -> {
                callback.onMigrationEnterPasswordUnexpectedError()
                callback.onMigrationNewPasswordUnexpectedError()
                exceptionLogger.d(UnexpectedFailureException())
            }
        }
    }

    /**
     * The salt result's identifier and salt, together with the password, initialize the SRP
     * session. If that check fails, the session's error code and message are reported.
     */
    private suspend fun verifyAndUpdate(
        result: SrpSaltFetcher.SrpSaltResult.Success,
        password: ByteArray,
        scope: CoroutineScope
    ) {
        val salt = result.salt
        val saltToHash = result.identifier
        val isAuthenticated = srpSessionRepo.initialize(saltToHash, password, salt)
        if (isAuthenticated) {
            updateSecret(password, salt, scope)
        } else {
            reportFailure(srpSessionRepo.getErrorCode(), srpSessionRepo.getErrorMessage())
        }
        // Runs after either branch, and in the success case only after the token, migration and
        // sync steps have all finished.
        srpSessionRepo.clear()
    }

    /**
     * Logs an exception whose message has the form "code: <code>; message: <message>".
     */
    private fun reportFailure(code: Int, message: String) {
        callback.onMigrationEnterPasswordUnexpectedError()
        callback.onMigrationNewPasswordUnexpectedError()
        exceptionLogger.d(ServerErrorException(code, message))
    }

    // Puts back the salts and keys saved before the re-encryption attempt.
    private fun commitPendingCredentials() {
        // Without a stored API key nothing is restored, and the captured fields are left in place.
        val currentApiKey = currentApiKeyRepo.getApiKey() ?: return
        savedSalt?.let { salt ->
            savedHmacSalt?.let { hmacSalt ->
                savedKey?.let { key ->
                    savedHmacKey?.let { hmacKey ->
                        currentApiKey.salt = salt
                        currentApiKey.hmacSalt = hmacSalt
                        currentApiKeyRepo.saveApiKey(currentApiKey)
                        encryptionHelper.termiusKeyStorage.withMasterKey(key)
                        encryptionHelper.termiusKeyStorage.withSessionKey(hmacKey)
                        savedSalt = null
                        savedHmacSalt = null
                        savedKey = null
                        savedHmacKey = null
                    }
                }
            }
        }
    }

    /**
     * Joins the exporter's nine model lists into one list, in a fixed order from SSH keys through
     * proxies, and sends that list in the recovery request.
     */
    private fun buildSyncKeyList() =
        changePasswordModelProvider.sshKeys +
                changePasswordModelProvider.identities +
                changePasswordModelProvider.hosts +
                changePasswordModelProvider.rules +
                changePasswordModelProvider.groups +
                changePasswordModelProvider.tags +
                changePasswordModelProvider.snippets +
                changePasswordModelProvider.knownHosts +
                changePasswordModelProvider.proxies

    /**
     * A null payload is skipped, and nothing is applied.
     */
    private suspend fun saveTerminalObjects(data: BulkModelFullData?) {
        if (data != null) {
            changeUpdatedAtRepo.applyBulkData(data)
        }
    }

    /**
     * Removes the excluded notification, marks the sync tables as failed (passing whether the user
     * is team owner), and clears the remote history. Only after those three steps does it wait for
     * the full sync and report its result.
     */
    private suspend fun syncAndMigrate() {
        removeExcludedNotifications()
        invalidateSyncDBRepo.markTablesFailed(teamInfoRepo.isTeamOwner())
        clearRemoteHistoryRepo.clearRemoteHistory()
        handleSyncMigrationResult()
    }

    // Drops the cached in-app notification whose id equals excludedId.
    private fun removeExcludedNotifications() {
        // If the cache does not load, it is left as it is. Otherwise it is rewritten with the same
        // meta and every item except those whose id equals excludedId, keeping their order.
        val result = inAppNotificationsCacheRepository.loadCache()
        if (result is NotificationsCache.CacheResult.Success) {
            val content = result.result as NotificationsCacheData.Cache
            val header = content.meta
            val originalItems = content.items
            val items: MutableList<NotificationsCacheData.Notification> = ArrayList()
            for (item in originalItems) {
                if (item.id != excludedId) {
                    items.add(item)
                }
            }
            inAppNotificationsCacheRepository.saveCache(NotificationsCacheData.Cache(header, items))
        }
    }

    /**
     * Only Completed triggers a history send and reports success. Cancelled counts as a network
     * error. Failed, NotStarted and ErrorCode all log SyncFailedException and count as unexpected
     * errors.
     */
    private suspend fun handleSyncMigrationResult() {
        when (syncServiceWatchRepository.awaitFullSync()) {
            FullSyncWaiter.SyncResult.Cancelled -> {
                callback.onMigrationEnterPasswordNetworkError()
                callback.onMigrationNewPasswordNetworkError()
            }

            FullSyncWaiter.SyncResult.Failed -> {
                ErrorLogger.d(SyncFailedException())
                callback.onMigrationEnterPasswordUnexpectedError()
                callback.onMigrationNewPasswordUnexpectedError()
            }

            FullSyncWaiter.SyncResult.NotStarted -> {
                ErrorLogger.d(SyncFailedException())
                callback.onMigrationEnterPasswordUnexpectedError()
                callback.onMigrationNewPasswordUnexpectedError()
            }

            FullSyncWaiter.SyncResult.Completed -> {
                initiateHistorySyncRepo.triggerHistorySend()
                callback.onMigratedSuccessfully()
            }

            is FullSyncWaiter.SyncResult.ErrorCode -> {
                ErrorLogger.d(SyncFailedException())
                callback.onMigrationEnterPasswordUnexpectedError()
                callback.onMigrationNewPasswordUnexpectedError()
            }
        }.exhaustive
    }

    private suspend fun requestSrpMigration(
        securityToken: String,
        login: String,
        password: ByteArray,
        scope: CoroutineScope
    ) {
        // The raw password bytes are sent Base64-encoded, together with the security token and the
        // login from the SRP session.
        val encodedPassword = Base64.encodeToString(password, Base64.DEFAULT)
        val request =
            SrpMigrationOldPasswordRequest(
                securityToken,
                login,
                encodedPassword,
            )
        when (val migrationResult = migrateToNewCryptoWithPasswordRepo.migrateToNewCrypto(request)) {
            is MigrateToNewCryptoWithPasswordRepo.SrpMigrationResult.Success -> {
                syncAndMigrate()
            }

            else -> {
                handleMigrationError(migrationResult, scope)
            }
        }
    }

    /**
     * Turns each non-success migration reply into callbacks and a logged exception. Only
     * ThrottlingError uses the scope, to start the countdown.
     */
    private fun handleMigrationError(
        migrationResult: MigrateToNewCryptoWithPasswordRepo.SrpMigrationResult,
        scope: CoroutineScope
    ) {
        when (migrationResult) {
            is MigrateToNewCryptoWithPasswordRepo.SrpMigrationResult.BadRequest -> {
                // Both BadRequest cases look the same to the user. Only the logged exception shows
                // whether the reason carried a securityToken.
                if (migrationResult.reason.securityToken != null) {
                    callback.onMigrationEnterPasswordUnexpectedError()
                    callback.onMigrationNewPasswordUnexpectedError()
                    exceptionLogger.d(SecurityTokenPresentException())
                } else {
                    callback.onMigrationEnterPasswordUnexpectedError()
                    callback.onMigrationNewPasswordUnexpectedError()
                    exceptionLogger.d(UnexpectedErrorException())
                }
            }

            is MigrateToNewCryptoWithPasswordRepo.SrpMigrationResult.Forbidden -> {
                callback.onAlreadyMigrated()
                exceptionLogger.d(AlreadyMigratedException())
            }

            is MigrateToNewCryptoWithPasswordRepo.SrpMigrationResult.NetworkError -> {
                callback.onMigrationEnterPasswordNetworkError()
                callback.onMigrationNewPasswordNetworkError()
                exceptionLogger.d(NetworkException())
            }

            is MigrateToNewCryptoWithPasswordRepo.SrpMigrationResult.ThrottlingError -> {
                timerRepo.cancel()
                timerRepo.start(
                    scope,
                    System.currentTimeMillis() / 1000 + migrationResult.seconds,
                    this
                )
                callback.onMigrationEnterPasswordThrottlingError(migrationResult.seconds)
                callback.onMigrationNewPasswordThrottlingError(migrationResult.seconds)
                exceptionLogger.d(ThrottlingException())
            }

            else -> {
                callback.onMigrationEnterPasswordUnexpectedError()
                callback.onMigrationNewPasswordUnexpectedError()
                exceptionLogger.d(UnexpectedErrorException())
            }
        }
    }

    /**
     * The following handlers each pair callbacks with a distinct logged exception type, so the log
     * shows which token result occurred even when the user sees the same error.
     */
    private fun handleUnknownError() {
        callback.onMigrationEnterPasswordUnexpectedError()
        callback.onMigrationNewPasswordUnexpectedError()
        exceptionLogger.d(UnknownMigrationException())
    }

    /**
     * Notifies only the new-password side, so the enter-password screen is left unchanged.
     */
    private fun handleNewPasswordError() {
        callback.onMigrationNewPasswordUnexpectedError()
        exceptionLogger.d(NewPasswordUnexpectedException())
    }

    private fun handleNetworkError() {
        callback.onMigrationEnterPasswordNetworkError()
        callback.onMigrationNewPasswordNetworkError()
        exceptionLogger.d(EnterPasswordNetworkException())
    }

    private fun handleEnterPasswordError() {
        callback.onMigrationEnterPasswordUnexpectedError()
        callback.onMigrationNewPasswordUnexpectedError()
        exceptionLogger.d(EnterPasswordUnexpectedException())
    }

    /**
     * Works the same way as the throttled branches of the recovery and migration flows. The timer
     * gets the absolute end second, while the callbacks get the relative wait.
     */
    private fun handleThrottling(seconds: Int, scope: CoroutineScope) {
        timerRepo.cancel()
        timerRepo.start(scope, System.currentTimeMillis() / 1000 + seconds, this)
        callback.onMigrationEnterPasswordThrottlingError(seconds)
        callback.onMigrationNewPasswordThrottlingError(seconds)
        exceptionLogger.d(ThrottledException())
    }

    private fun handleSecurityFailure(result: SecurityTokenApiRepository.Result.SecurityFailure) {
        callback.onMigrationEnterPasswordUnexpectedError()
        callback.onMigrationNewPasswordUnexpectedError()
        exceptionLogger.d(ApiErrorException(result.message))
    }

    /**
     * The exception may have no localized message; in that case an empty message is logged.
     */
    private fun handleLocalError(result: SecurityTokenApiRepository.Result.LocalError) {
        callback.onMigrationEnterPasswordUnexpectedError()
        callback.onMigrationNewPasswordUnexpectedError()
        exceptionLogger.d(ApiErrorException(result.exception.localizedMessage.orEmpty()))
    }

    /**
     * Only the enter-password side receives the server's message. The new-password side gets a
     * generic error.
     */
    private fun handleInvalidPassword(message: String) {
        callback.onMigrationEnterPasswordInvalid(message)
        callback.onMigrationNewPasswordUnexpectedError()
        exceptionLogger.d(InvalidEnterPasswordException(message))
    }

    /**
     * Called by the countdown with the seconds still remaining, and forwarded unchanged to both
     * throttling callbacks.
     */
    override fun onTick(seconds: Int) {
        callback.onMigrationEnterPasswordThrottlingError(seconds)
        callback.onMigrationNewPasswordThrottlingError(seconds)
    }

    /**
     * Passing null to both callbacks signals that throttling has ended.
     */
    override fun onFinished() {
        callback.onMigrationEnterPasswordThrottlingError(null)
        callback.onMigrationNewPasswordThrottlingError(null)
    }

    /**
     * Most events come in pairs, one for the enter-password screen and one for the new-password
     * screen. In the throttling callbacks, a number means seconds left and null means the wait is
     * over.
     */
    interface MigrationCallback {
        fun onMigratingNewPassword()

        fun onMigratingEnterPassword()

        fun onAlreadyMigrated()

        fun onMigratedSuccessfully()

        fun onMigrationEnterPasswordNetworkError()

        fun onMigrationNewPasswordNetworkError()

        fun onMigrationEnterPasswordUnexpectedError()

        fun onMigrationNewPasswordUnexpectedError()

        fun onMigrationEnterPasswordThrottlingError(seconds: Int?)

        fun onMigrationNewPasswordThrottlingError(seconds: Int?)

        fun onMigrationEnterPasswordInvalid(message: String?)

        fun onMigrationNewPasswordFailedCodeInvalid()

        fun onMigrationNewPasswordFailedCodeExpired()

        fun onMigrationNewPasswordDetailedError(detailedError: String)
    }

    /**
     * The value that the re-encryption listeners resume with, so that applyNewPasswordResult can
     * branch on it after suspending.
     */
    sealed class MigrationResult {

        data class Failed(private val message: String) : MigrationResult()

        object Success : MigrationResult()
    }

    companion object {}

    /**
     * Every exception here is created only to be logged, never thrown by this class. Subclasses
     * without a message pass an empty one.
     */
    abstract class MigrationException(message: String = "") : RuntimeException(message)

    abstract class MessageMigrationException(message: String = "") : MigrationException(message)

    class ApiErrorException(message: String) : MessageMigrationException(message)

    class InvalidEnterPasswordException(message: String) : MessageMigrationException(message)

    class EnterPasswordNetworkException : MessageMigrationException()

    class ThrottledException : MessageMigrationException()

    class NewPasswordUnexpectedException : MessageMigrationException()

    class EnterPasswordUnexpectedException : MessageMigrationException()

    open class UnexpectedErrorException : MigrationException()

    open class AlreadyMigratedException : MigrationException()

    open class SecurityTokenPresentException : MigrationException()

    open class NetworkException : MigrationException()

    open class ThrottlingException : MigrationException()

    class UnknownMigrationException : MessageMigrationException()

    /**
     * For example, code 401 with message "bad proof" gives "code: 401; message: bad proof".
     */
    class ServerErrorException(code: Int, message: String) :
        MigrationException("code: $code; message: $message")

    class ServerMessageException(message: String) : MigrationException(message)

    class NetworkErrorException : MigrationException()

    /**
     * A null cause, or a cause with no localized message, gives an empty message.
     */
    class ThrowableException(cause: Throwable?) :
        MigrationException(cause?.localizedMessage ?: "")

    class UnexpectedFailureException : MigrationException()
}
