/*
 * Runs account sign-in along two paths and turns each outcome into calls on a Callback.
 * startAuthentication stores the credentials and opens a gRPC exchange through
 * GenericLoginPresenter, with this class as the LoginView that receives its events.
 * onInitialResponse runs the SRP client step using the stored password and the server's salt.
 * onFinalResponse checks the server proof, derives a session key, decrypts the API key and copies
 * the gRPC account data into the REST model types. login instead sends the credentials through
 * SyncRepository and maps its LoginResult; both paths run clearLocalDataIfUserChanged before
 * onAuthResponse, and the credentials field is the state shared between the start calls and the
 * later events.
 */
package app.signup

import account.BulkAccountResponseGrpc
import account.GenericLoginPresenter
import account.PersonalKeySetResponseGrpc
import android.util.Base64
import app.api.SyncRepository
import app.crypto.Base64Encoder
import app.device.MobileDeviceFactory
import app.errors.ApiKeyDecryptionException
import app.errors.EmptySessionKeyException
import app.errors.InvalidServerProofException
import app.errors.LoginCancelledException
import app.errors.LoginDismissedException
import app.errors.LoginFlowException
import app.errors.LoginWarningException
import app.errors.MemberRemovedException
import app.errors.UnexpectedLoginResultException
import logging.ErrorLogger
import app.settings2.ApiKeyStorage
import app.settings2.AppStartupReporter
import app.settings2.CryptoSession
import app.settings2.EncryptionHelper
import app.util.exhaustive
import com.server.auditor.ssh.client.models.account.AuthenticationModel
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import com.server.auditor.ssh.client.models.account.EnterpriseSingleSignOnAuthentication
import com.server.auditor.ssh.client.models.account.FirebaseSingleSignOnAuthentication
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import com.server.auditor.ssh.client.synchronization.api.models.user.AccessObjectPeriodResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.AccessObjectResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.AccountResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel
import com.server.auditor.ssh.client.synchronization.api.models.user.AuthorizedFeaturesResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.BulkAccountResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.CurrentPeriodResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.FeatureTogglesResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.PersonalSubscriptionResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.PromotionsResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.StudentResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.TeamResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.TeamSubscriptionResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.TrialResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.UserAuthModel
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.AuthyTokenErrorModel
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.MinimalVersionErrorModel
import com.server.auditor.ssh.client.synchronization.retrofit.EncryptedPersonalKeySet

/**
 * One instance keeps one credentials value and uses one SRP session in srpSessionRepo, so a second
 * startAuthentication overwrites the credentials that a pending onInitialResponse from the first
 * exchange will read.
 */
class LoginInteractor(
    private val signInGrpcRepository: GenericLoginPresenter,
    private val loginApiRepository: SyncRepository,
    private val srpSessionRepo: EncryptionHelper,
    private val encryptionKeyCryptoSystemRepo: CryptoSession,
    private val deviceInfoRepo: MobileDeviceFactory,
    private val appApiKeyRepo: ApiKeyStorage,
    private val localDataClearRepository: AppStartupReporter,
    private val callback: Callback
) : GenericLoginPresenter.LoginView {

    companion object

    /**
     * Carries what either login path needs. For the SSO and Firebase variants username is empty
     * and the token fields carry the identity instead; encodedPasswordByteArray is used as raw
     * bytes for SRP and as Base64 text for the REST call.
     */
    data class AuthenticationCredentials(
        val username: String,
        val encodedPasswordByteArray: ByteArray,
        val otpToken: String? = null,
        val firebaseToken: String? = null,
        val ssoDomainToken: String? = null,
        val playIntegrityToken: String? = null
    ) {
        // ssoDomainToken is not part of equality or the hash code
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as AuthenticationCredentials

            if (username != other.username) return false
            // ByteArray equality is by reference, so the arrays are compared by content; two
            // credentials whose bytes match in different arrays therefore count as equal.
            if (!encodedPasswordByteArray.contentEquals(other.encodedPasswordByteArray)) return false
            if (otpToken != other.otpToken) return false
            if (firebaseToken != other.firebaseToken) return false
            if (playIntegrityToken != other.playIntegrityToken) return false

            return true
        }

        override fun hashCode(): Int {
            var result = username.hashCode()
            // contentHashCode matches the contentEquals check above, so equal credentials hash
            // alike; each null token contributes 0 to the hash.
            result = 31 * result + encodedPasswordByteArray.contentHashCode()
            result = 31 * result + (otpToken?.hashCode() ?: 0)
            result = 31 * result + (firebaseToken?.hashCode() ?: 0)
            result = 31 * result + (playIntegrityToken?.hashCode() ?: 0)
            return result
        }
    }

    /**
     * Receives every outcome of both login paths. Which method fires depends on the server event
     * or LoginResult, and some events lead to two calls, as showTeamSsoRequired does.
     */
    interface Callback {

        fun onAuthResponse(userAuthModel: AuthResponseModel)

        fun onAuthyTokenError(authyTokenErrorModel: AuthyTokenErrorModel)

        fun onMinimalVersionError(minimalVersionErrorModel: MinimalVersionErrorModel)

        fun onSrpInitFailure()

        fun onDeviceError()

        fun onGenericError()

        fun onPasswordRequired(message: String)

        /**
         * Gets the user id from the REST path, and null when the gRPC server reports that the
         * quota is exceeded.
         */
        fun onUserIdReceived(userId : Int?)

        fun onErrorMessage(message: String)

        fun onRetryMessage(message: String)

        fun onCancelled()

        fun onSubscriptionMessage(message: String)

        fun onLoginSuccess()

        fun onWarningMessage(message: String)

        /**
         * Gets the stored credentials back when the server reports that the account is not
         * migrated, so they can be sent again.
         */
        fun onCredentialsRetry(credentials: AuthenticationCredentials)

        fun onSessionError()
    }

    /**
     * Set by startAuthentication and login, read by onInitialResponse for the SRP password and by
     * showNotMigrated. It is never reset in this class, so it keeps the credentials of the last
     * attempt.
     */
    private var credentials: AuthenticationCredentials? = null

    /**
     * Compares the previously stored user id with the one just signed in and calls
     * reportAppStartup only on a real change. Example: stored 5 and new 7 triggers it; stored 5
     * and new 5, a stored -1 or null, or a new null all do nothing.
     */
    private fun clearLocalDataIfUserChanged(newUserId: Int?) {
        try {
            val oldUserId = appApiKeyRepo.storedValue
            // Null and -1 both mean there is no earlier user to compare against.
            if (oldUserId != null && oldUserId != -1) {
                if (newUserId != null && oldUserId != newUserId) {
                    localDataClearRepository.reportAppStartup()
                }
            }
        } catch (e : Exception) {
            // Failures are logged and swallowed, so a storage problem does not stop the auth
            // response that follows.
            ErrorLogger.logError(e)
        }
    }

    /**
     * Entry to the gRPC SRP path. It returns once the first request is sent; the rest arrives
     * through the LoginView callbacks below.
     */
    suspend fun startAuthentication(
        model: AuthenticationModel,
        encodedPassword: ByteArray
    ) {
        // Email login keeps the address and OTP token, while enterprise SSO and Firebase leave
        // username empty and pass their own token instead.
        val newCredentials = when (model) {
            is EmailAuthentication -> AuthenticationCredentials(
                username = model.email,
                encodedPasswordByteArray = encodedPassword,
                otpToken = model.otpToken
            )
            is EnterpriseSingleSignOnAuthentication -> AuthenticationCredentials(
                username = "",
                encodedPasswordByteArray = encodedPassword,
                ssoDomainToken = model.domainToken
            )
            is FirebaseSingleSignOnAuthentication -> AuthenticationCredentials(
                username = "",
                encodedPasswordByteArray = encodedPassword,
                firebaseToken = model.firebaseToken
            )
        }
        // Must be stored before the request goes out, because onInitialResponse reads the password
        // from this field and drops the response when it is null.
        credentials = newCredentials

        sendGrpcSignIn(newCredentials)
    }

    /**
     * REST path: sends the credentials in a single request and reports through performLogin, with
     * no SRP step. ssoDomainToken and playIntegrityToken are not part of this request.
     */
    suspend fun login(
        credentials: AuthenticationCredentials
    ) {
        this.credentials = credentials
        // The REST API takes the password bytes as Base64 text, whereas the SRP path works on the
        // raw bytes.
        val encodedBase64EncryptedPassword =
            Base64Encoder.encode(credentials.encodedPasswordByteArray)

        val userAuthModel = UserAuthModel(
            credentials.username,
            encodedBase64EncryptedPassword,
            credentials.otpToken,
            credentials.firebaseToken
        )

        performLogin(userAuthModel)
    }

    /**
     * Opens the channel with this object as listener, then sends identity and device details; any
     * missing token is sent as an empty string.
     */
    private fun sendGrpcSignIn(credentials: AuthenticationCredentials) {
        val device = deviceInfoRepo.createMobileDevice()
        // The target comes from the grpc.login.target system property, with a built-in default
        // when the property is unset.
        signInGrpcRepository.initChannel(System.getProperty("grpc.login.target", "grpc.login.example:443"), null, this)
        signInGrpcRepository.sendInitialRequest(
            credentials.username,
            credentials.otpToken.orEmpty(),
            credentials.firebaseToken.orEmpty(),
            credentials.ssoDomainToken.orEmpty(),
            device.name,
            device.subName,
            device.token,
            device.osVersion,
            device.appVersion,
            device.pushToken
        )
    }

    /**
     * Maps each LoginResult to one callback call; only Success also checks for a changed user
     * first.
     */
    private suspend fun performLogin(userAuthModel: UserAuthModel) {
        val loginResult = loginApiRepository.authenticate(userAuthModel)

        val result = when (loginResult) {
            is SyncRepository.LoginResult.Success -> {
                // The account section can be missing, giving a null id, and then no local data is
                // cleared.
                val userId = loginResult.authResponse.bulkAccountResponse.account?.userId
                clearLocalDataIfUserChanged(userId)
                callback.onAuthResponse(loginResult.authResponse)
            }

            // This result is logged as unexpected but is still reported to the callback as a
            // success.
            SyncRepository.LoginResult.LoginSuccess -> {
                ErrorLogger.logError(UnexpectedLoginResultException())
                callback.onLoginSuccess()
            }

            is SyncRepository.LoginResult.AuthyTokenError -> {
                callback.onAuthyTokenError(loginResult.error)
            }

            is SyncRepository.LoginResult.ErrorMessage -> {
                callback.onErrorMessage(loginResult.message)
            }

            is SyncRepository.LoginResult.WarningMessage -> {
                callback.onWarningMessage(loginResult.message)
            }

            is SyncRepository.LoginResult.DeviceError -> {
                callback.onDeviceError()
            }

            is SyncRepository.LoginResult.MinimalVersionError -> {
                callback.onMinimalVersionError(loginResult.error)
            }

            is SyncRepository.LoginResult.UserIdReceived -> {
                callback.onUserIdReceived(loginResult.userId)
            }

            is SyncRepository.LoginResult.GenericError -> {
                ErrorLogger.logError(loginResult.exception)
                callback.onGenericError()
            }
        }

        // Binding the when to result makes it an expression, so every LoginResult kind needs a
        // branch for this to compile.
        exhaustive(result)
    }

    /**
     * Like most server events below, it cancels the channel first, ending this exchange, and then
     * passes the message on.
     */
    override fun showTeamSsoUnavailable(message: String) {
        signInGrpcRepository.cancel()
        callback.onErrorMessage(message)
    }

    /**
     * A general failure of the exchange is logged, the channel cancelled and a generic error
     * reported.
     */
    override fun onFailure() {
        ErrorLogger.logError(LoginFlowException())
        signInGrpcRepository.cancel()
        callback.onGenericError()
    }

    override fun onIoError() {
        signInGrpcRepository.cancel()
        callback.onDeviceError()
    }

    /**
     * SRP client step: initialise with the identifier, password bytes and decoded salt, check the
     * server's public value, then answer with the client public value and proof.
     */
    override fun onInitialResponse(publicData: String, salt: String, identifier: String) {
        // Without stored credentials there is no password to run SRP with, so the response is
        // dropped and no callback fires.
        val savedCredentials = credentials ?: return
        val passwordBytes = savedCredentials.encodedPasswordByteArray
        // The salt arrives as Base64 text and is decoded with Android's default flags.
        val saltBytes = Base64.decode(salt, Base64.DEFAULT)
        val isInitOk = srpSessionRepo.initialize(identifier, passwordBytes, saltBytes)
        if (isInitOk) {
            if (srpSessionRepo.isValidPublicData(publicData)) {
                // These are read only after initialize and isValidPublicData have succeeded, since
                // they come from the session state those calls set up.
                val clientPublic = srpSessionRepo.clientPublicData
                val clientProof = srpSessionRepo.clientProof
                signInGrpcRepository.sendFinalRequest(clientPublic, clientProof)
            } else {
                ErrorLogger.logError(LoginFlowException())
                ErrorLogger.logMessage("gRPC returned invalid server public data")
                signInGrpcRepository.cancel()
                callback.onSrpInitFailure()
                // The session is cleared after the callback, so the next attempt starts from a
                // fresh SRP state.
                srpSessionRepo.clear()
            }
        } else {
            // An initialisation failure is reported as an SRP failure, and clear is not called
            // here.
            ErrorLogger.logError(LoginFlowException())
            ErrorLogger.logMessage("Srp could not initialize")
            signInGrpcRepository.cancel()
            callback.onSrpInitFailure()
        }
    }

    override fun onMemberAdded(message: String) {
        signInGrpcRepository.cancel()
        callback.onErrorMessage(message)
    }

    /**
     * The server asks for the other login route; the stored credentials go back through
     * onCredentialsRetry. With none stored the case is logged and reported as a generic error.
     */
    override fun showNotMigrated() {
        signInGrpcRepository.cancel()
        val savedCredentials = credentials
        if (savedCredentials != null) {
            callback.onCredentialsRetry(savedCredentials)
        } else {
            ErrorLogger.logError(LoginFlowException())
            callback.onGenericError()
        }
    }

    override fun onMemberRemoved(message: String) {
        ErrorLogger.logError(MemberRemovedException())
        signInGrpcRepository.cancel()
        callback.onErrorMessage(message)
    }

    /**
     * Progress events are ignored.
     */
    override fun onProgress(code: String, message: String) {}

    /**
     * Logs the exception and reports a generic error, but unlike most events here it does not
     * cancel the channel.
     */
    override fun onException(e: Exception) {
        ErrorLogger.logError(e)
        callback.onGenericError()
    }

    /**
     * Passes the message on as an error without cancelling the channel.
     */
    override fun onDataReceived(message: String) {
        callback.onErrorMessage(message)
    }

    override fun onReady() {
        ErrorLogger.logError(LoginWarningException())
        signInGrpcRepository.cancel()
        callback.onGenericError()
    }

    override fun onCancel() {
        ErrorLogger.logError(LoginCancelledException())
        signInGrpcRepository.cancel()
        callback.onGenericError()
    }

    override fun showOtpTokenError(details: String) {
        signInGrpcRepository.cancel()
        // Wraps the single detail string in the same model the REST path delivers, so both paths
        // reach onAuthyTokenError with one type.
        val error = AuthyTokenErrorModel().apply {
            setAuthyErrors(arrayOf(details))
        }
        callback.onAuthyTokenError(error)
    }

    override fun onQuotaExceeded() {
        signInGrpcRepository.cancel()
        // Quota exceeded is reported as a user id callback carrying null.
        callback.onUserIdReceived(null)
    }

    override fun showLoginApproveRequired(message: String) {
        signInGrpcRepository.cancel()
        callback.onPasswordRequired(message)
    }

    override fun onEmailChanged(message: String) {
        signInGrpcRepository.cancel()
        callback.onRetryMessage(message)
    }

    override fun showInactiveTrial(message: String) {
        signInGrpcRepository.cancel()
        callback.onErrorMessage(message)
    }

    override fun showLoginBlocked(message: String) {
        signInGrpcRepository.cancel()
        callback.onErrorMessage(message)
    }

    /**
     * Two callbacks fire here, the message first and then onSessionError.
     */
    override fun showTeamSsoRequired(message: String) {
        signInGrpcRepository.cancel()
        callback.onErrorMessage(message)
        callback.onSessionError()
    }

    override fun onNameChanged(message: String) {
        signInGrpcRepository.cancel()
        callback.onSubscriptionMessage(message)
    }

    override fun onWarning(message: String) {
        ErrorLogger.logError(LoginWarningException())
        signInGrpcRepository.cancel()
        callback.onErrorMessage(message)
    }

    override fun onDismiss() {
        ErrorLogger.logError(LoginDismissedException())
        signInGrpcRepository.cancel()
        callback.onGenericError()
    }

    /**
     * Completes the SRP exchange: verify the server proof, derive a session key from the session
     * salt, decrypt the API key with it, then rebuild the account data as REST model objects for
     * onAuthResponse.
     */
    override fun onFinalResponse(
        serverProof: String,
        encryptedApiKey: String,
        personalKeySet: PersonalKeySetResponseGrpc,
        salt: String,
        hmacSalt: String,
        sessionSalt: String,
        bulkAccount: BulkAccountResponseGrpc
    ) {
        // The channel is cancelled before any check, so every outcome below ends the gRPC
        // exchange.
        signInGrpcRepository.cancel()

        // A proof mismatch stops the login before any key is derived; the session is cleared and a
        // generic error reported.
        val isProofValid = srpSessionRepo.verifyProof(serverProof)
        if (!isProofValid) {
            ErrorLogger.logError(InvalidServerProofException())
            callback.onGenericError()
            srpSessionRepo.clear()
            return
        }

        val sessionSaltBytes = Base64.decode(sessionSalt, Base64.DEFAULT)
        val sessionKey = srpSessionRepo.deriveSessionKey(sessionSaltBytes)
        // An empty session key cannot decrypt the API key, so it is treated as a failure with the
        // same clean-up as a bad proof.
        if (sessionKey.isEmpty()) {
            ErrorLogger.logError(EmptySessionKeyException())
            callback.onGenericError()
            srpSessionRepo.clear()
            return
        }

        val packedRawApiKey = Base64.decode(encryptedApiKey, Base64.DEFAULT)
        val unpackedRawApiKey = encryptionKeyCryptoSystemRepo.decrypt(sessionKey, packedRawApiKey)
        // Decryption reports failure through lastError, not its return value, so the code reads it
        // right after decrypt; any non-zero value aborts.
        val errorCode = encryptionKeyCryptoSystemRepo.lastError
        if (errorCode != 0) {
            ErrorLogger.logError(ApiKeyDecryptionException())
            callback.onGenericError()
            srpSessionRepo.clear()
            return
        }

        // The decrypted bytes become the key string as UTF-8. The email comes from the account
        // section, so it is null when no account was sent.
        val apiKeyModel = ApiKey(
            bulkAccount.account?.email,
            String(unpackedRawApiKey, Charsets.UTF_8),
            salt,
            hmacSalt,
            EncryptedPersonalKeySet(
                encryptedPrivateKey = personalKeySet.encryptedPrivateKey,
                publicKey = personalKeySet.publicKey,
                encryptedPersonalKey = personalKeySet.encryptedPersonalKey
            )
        )

        // Each optional gRPC section becomes null when absent and otherwise is copied field by
        // field into its REST counterpart.
        val sourceTrial = bulkAccount.trial
        val targetTrial = sourceTrial?.let { trial ->
            TrialResponse(
                trial.isActive,
                trial.validUntil,
                trial.createdAt,
                trial.downgradedFrom,
                trial.trialType
            )
        }

        val sourceStudent = bulkAccount.student
        val targetStudent = sourceStudent?.let { student ->
            StudentResponse(
                student.isActive,
                student.validUntil,
                student.createdAt,
                student.githubLogin
            )
        }

        val sourcePersonalSubscription = bulkAccount.personalSubscription
        val targetPersonalSubscription = sourcePersonalSubscription?.let { subscription ->
            PersonalSubscriptionResponse(
                planType = subscription.planType,
                refunded = subscription.refunded,
                autoRenew = subscription.autoRenew,
                revokable = subscription.revokable,
                cancelable = subscription.cancelable,
                reactivatable = subscription.reactivatable,
                verbosePlanName = subscription.verbosePlanName,
                platform = subscription.platform,
                updatedAt = subscription.updatedAt,
                currentPeriod = CurrentPeriodResponse(
                    subscription.currentPeriod.from,
                    subscription.currentPeriod.until
                ),
                validUntil = subscription.validUntil,
                createdAt = subscription.createdAt,
                status = subscription.status,
                now = subscription.now
            )
        }

        // The team subscription exposes its flags with is-prefixed getters, but they map to the
        // same parameters as the personal subscription.
        val sourceTeamSubscription = bulkAccount.teamSubscription
        val targetTeamSubscription = sourceTeamSubscription?.let { subscription ->
            TeamSubscriptionResponse(
                planType = subscription.planType,
                refunded = subscription.isRefunded,
                autoRenew = subscription.isAutoRenew,
                revokable = subscription.isRevokable,
                cancelable = subscription.isCancelable,
                reactivatable = subscription.isReactivatable,
                verbosePlanName = subscription.verbosePlanName,
                platform = subscription.platform,
                updatedAt = subscription.updatedAt,
                currentPeriod = CurrentPeriodResponse(
                    subscription.currentPeriod.from,
                    subscription.currentPeriod.until
                ),
                validUntil = subscription.validUntil,
                createdAt = subscription.createdAt,
                status = subscription.status,
                now = subscription.now
            )
        }

        val sourceAccount = bulkAccount.account
        val targetAccount = sourceAccount?.let { account ->
            val sourceFeatureToggles = account.featureToggles
            // Only the encryption schema is carried across from the feature toggles.
            val targetFeatureToggles = FeatureTogglesResponse(
                encryptionSchema = sourceFeatureToggles.encryptionSchema
            )

            val sourceAuthorizedFeatures = account.authorizedFeatures
            // Each missing flag becomes false while multipleVaults stays nullable; with no section
            // at all the six flags are false and multipleVaults is null.
            val targetAuthorizedFeatures = AuthorizedFeaturesResponse(
                showCreateTeamPromotions = sourceAuthorizedFeatures?.showCreateTeamPromotions
                    ?: false,
                showBell = sourceAuthorizedFeatures?.showBell ?: false,
                generateMultiKeyPair = sourceAuthorizedFeatures?.generateMultiKeyPair ?: false,
                showPresenceEffect = sourceAuthorizedFeatures?.showPresenceEffect ?: false,
                showMultiKeyPromotion = sourceAuthorizedFeatures?.showMultiKeyPromotion ?: false,
                eligibleForTrialExtend = sourceAuthorizedFeatures?.eligibleForTrialExtend ?: false,
                multipleVaults = sourceAuthorizedFeatures?.multipleVaults
            )

            val sourceCurrentPeriod = account.currentPeriod
            val targetCurrentPeriod = sourceCurrentPeriod?.let { period ->
                CurrentPeriodResponse(
                    period.from,
                    period.until
                )
            }

            val sourcePromotions = account.promotions
            // hasDesktopDevice is true only when the server sent true;
            // upgradeToBusinessViaVaultsAvailable is true only when the server sent true, and a
            // missing promotions section makes both false.
            val targetPromotions = PromotionsResponse(
                hasDesktopDevice = sourcePromotions?.hasDesktopDevice == true,
                upgradeToBusinessViaVaultsAvailable = sourcePromotions?.upgradeToBusinessViaVaultsAvailable == true
            )

            AccountResponse(
                id = account.id,
                userId = account.userId,
                email = account.email,
                isEmailConfirmed = account.isEmailConfirmed,
                needToUpdateSubscription = account.isNeedToUpdateSubscription,
                isProMode = account.isProMode,
                isTwoFactorAuth = account.isTwoFactorAuth,
                isTeam = account.isTeam,
                featureToggles = targetFeatureToggles,
                authorizedFeatures = targetAuthorizedFeatures,
                expiredScreenType = account.expiredScreenType,
                updatedAt = account.updatedAt,
                registeredAt = account.registeredAt,
                now = account.now,
                planType = account.planType,
                userType = account.userType,
                countryCode = account.countryCode,
                currentPeriod = targetCurrentPeriod,
                fullName = account.fullName,
                company = account.company,
                address = account.address,
                teamDisplayName = account.teamDisplayName,
                hasSSO = account.hasSSO,
                promotions = targetPromotions
            )
        }

        val sourceTeam = bulkAccount.team
        val targetTeam = sourceTeam?.let { team ->
            TeamResponse(
                id = team.id,
                owner = team.owner,
                ownerName = team.ownerName,
                ownerId = team.ownerId,
                isOwner = team.isOwner,
                membersCount = team.membersCount,
                slotsCount = team.slotsCount,
                name = team.name,
                isTwoFactorAuth = team.isTwoFactorAuth,
                teamPermissions = team.teamPermissions
            )
        }

        // Access objects are mapped one to one in the same order, and one without a period keeps a
        // null period.
        val sourceAccessObjects = bulkAccount.accessObjects
        val targetAccessObjects = sourceAccessObjects.map { accessObject ->
            val sourcePeriod = accessObject.period
            val targetPeriod = sourcePeriod?.let { period ->
                AccessObjectPeriodResponse(
                    period.start,
                    period.end
                )
            }
            AccessObjectResponse(
                period = targetPeriod,
                title = accessObject.title
            )
        }

        // Assembles the sections into the same response shape the REST path returns, so
        // onAuthResponse gets one type from either path.
        val targetAccountResponse = BulkAccountResponse(
            trial = targetTrial,
            student = targetStudent,
            personalSubscription = targetPersonalSubscription,
            teamSubscription = targetTeamSubscription,
            account = targetAccount,
            team = targetTeam,
            accessObjectResponses = targetAccessObjects
        )

        val authResponseModel = AuthResponseModel(
            apiKey = apiKeyModel,
            bulkAccountResponse = targetAccountResponse
        )

        // The same user change check as the REST path, so reportAppStartup runs before
        // onAuthResponse.
        val userId = authResponseModel.bulkAccountResponse.account?.userId
        clearLocalDataIfUserChanged(userId)
        callback.onAuthResponse(authResponseModel)

        // On success the SRP session is cleared only after onAuthResponse returns.
        srpSessionRepo.clear()
    }
}
