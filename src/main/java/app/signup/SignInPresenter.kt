/*
 * Signs a user in by driving a LoginInteractor and, once the server returns an auth response,
 * saving the API key through an ApiKeySaver. Both helpers are built with this presenter as their
 * callback, so every result comes back here as an override. startSignIn first stores the
 * authentication model and a copy of the password bytes, and the callbacks later read that state.
 * Most callbacks wipe the state through clearSession and then forward to a matching SignInCallback
 * method. Three of them launch work on presenterScope instead: retrying the login, handling the
 * auth response, and finishing after the key is saved.
 */
package app.signup

import account.GenericLoginPresenter
import app.analytics.Analytics
import app.api.SyncRepository
import apikey.storage.ApiKeySaver
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.models.account.AuthenticationModel
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import com.server.auditor.ssh.client.models.account.EnterpriseSingleSignOnAuthentication
import com.server.auditor.ssh.client.models.account.FirebaseSingleSignOnAuthentication
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper
import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel
import com.server.auditor.ssh.client.synchronization.api.models.user.UserPlanModel
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.AuthyTokenErrorModel
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.MinimalVersionErrorModel
import app.device.MobileDeviceFactory
import app.di.ServiceLocator2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.settings2.ApiKeyStorage
import app.settings2.AppStartupReporter
import app.settings2.CryptoSession
import app.settings2.EncryptionHelper
import sync.SyncDeviceActivator
import app.teammember.TeamSwitchCleaner

class SignInPresenter(
    signInGrpcRepository: GenericLoginPresenter,
    loginApiRepository: SyncRepository,
    srpSessionRepo: EncryptionHelper,
    encryptionKeyCryptoSystemRepo: CryptoSession,
    deviceInfoRepo: MobileDeviceFactory,
    appApiKeyRepo: ApiKeyStorage,
    localDataClearRepository: AppStartupReporter,
    syncServiceHelper: SyncServiceHelper,
    termiusStorage: AppStorage,
    private val clearSharedEntitiesOfExTeamMemberInteractor: TeamSwitchCleaner,
    private val analytics: Analytics,
    private val presenterScope: CoroutineScope,
    private val callback: SignInCallback
) : LoginInteractor.Callback, ApiKeySaver.SaveCallback {


    /**
     * Passing `this` routes every interactor event back into the overrides below.
     */
    private val authFlow =
        LoginInteractor(
            signInGrpcRepository,
            loginApiRepository,
            srpSessionRepo,
            encryptionKeyCryptoSystemRepo,
            deviceInfoRepo,
            appApiKeyRepo,
            localDataClearRepository,
            this
        )


    /**
     * Kept as a property because processAuthResponse and onSuccess use it after construction.
     */
    private val termiusStorage: AppStorage = termiusStorage
    /**
     * Receives the key-value store of the same storage, and this presenter gets its save
     * callbacks.
     */
    private val syncInteractor =
        ApiKeySaver(
            termiusStorage.keyValueStorage,
            this
        )
    private val syncHelper =
        SyncDeviceActivator(syncServiceHelper)
    private val surveyInteractor = ServiceLocator2.surveyInteractor

    /**
     * Both fields are set by startSignIn and reset by clearSession; authModel is null whenever no
     * sign-in is in progress.
     */
    private var authModel: AuthenticationModel? = null
    private var passwordBytes = ByteArray(0)

    /**
     * Returns without any callback if authModel is already null, for example after an error
     * callback has cleared the session. The password is copied first, so the later zero-fill of
     * passwordBytes does not touch the array handed to saveKey.
     */
    private suspend fun processAuthResponse(model: AuthResponseModel) {
        val authModel = this.authModel ?: return
        val apiKey = model.apiKey
        val password = passwordBytes.copyOf()
        val account = model.bulkAccountResponse.account
        // Prefers the email on the returned account; without it, the email comes from whichever
        // authentication variant was started, and the `when` has no else branch.
        val userName =
            account?.email
                ?: when (authModel) {
                    is EmailAuthentication -> authModel.email
                    is EnterpriseSingleSignOnAuthentication -> authModel.email
                    is FirebaseSingleSignOnAuthentication -> authModel.email
                }
        // Runs before the checks below, so the cleanup also happens for a response that is then
        // rejected.
        clearSharedEntitiesOfExTeamMemberInteractor.handleBulkAccountResponse(
            model.bulkAccountResponse
        )
        val userId = account?.userId
        // Any missing piece ends in onGenericError, which the user sees as onNetworkFailure. For
        // example, an account whose email is "  " with a blank model email fails on isBlank.
        if (apiKey == null || password.isEmpty() || userName.isBlank() || account == null || userId == null) {
            onGenericError()
            return
        }
        // A null plan type is reported as "Free".
        val plan =
            UserPlanModel(
                account.planType ?: "Free",
                userId
            )
        analytics.reportSignIn(
            userName,
            plan,
            analytics.getAuthType(
                authModel
            )
        )
        termiusStorage.setHasSso(
            account.hasSSO
        )
        termiusStorage.setEnterpriseSsoAuthentication(
            authModel is EnterpriseSingleSignOnAuthentication
        )
        // The session is not cleared here; the saver's outcome arrives later through the
        // callbacks, and onSuccess clears it there.
        syncInteractor.saveKey(
            apiKey,
            userName,
            userId,
            password
        )
    }

    /**
     * The state is stored before startAuthentication, so callbacks fired during authentication can
     * read it. The bytes are copied so the caller may wipe its own array.
     */
    suspend fun startSignIn(
        authModel: AuthenticationModel,
        bytes: ByteArray
    ) {
        this.authModel = authModel
        passwordBytes = bytes.copyOf()
        authFlow.startAuthentication(
            authModel,
            bytes
        )
    }

    /**
     * Callback names do not line up one to one: a login success is forwarded as onLoggedOut.
     */
    override fun onLoginSuccess() {
        clearSession()
        callback.onLoggedOut()
    }

    override fun onSubscriptionMessage(message: String) {
        clearSession()
        callback.onSyncError(message)
    }

    override fun onSessionError() {
        clearSession()
        callback.onSessionExpired()
    }

    override fun onWarningMessage(message: String) {
        clearSession()
        callback.onWarning(message)
    }

    override fun onRetryMessage(message: String) {
        clearSession()
        callback.onSignInError(message)
    }

    override fun onPasswordRequired(details: String) {
        clearSession()
        callback.onServerDetails(details)
    }

    override fun onUserIdReceived(code: Int?) {
        clearSession()
        callback.onErrorCode(code)
    }

    override fun onError(details: String) {
        clearSession()
        callback.onDetailsError(details)
    }

    override fun onGenericError() {
        clearSession()
        callback.onNetworkFailure()
    }

    override fun onMinimalVersionError(error: MinimalVersionErrorModel) {
        clearSession()
        callback.onMinimalVersionError(error)
    }

    override fun onDeviceError() {
        clearSession()
        callback.onTimeout()
    }

    override fun onSrpInitFailure() {
        clearSession()
        callback.onUnauthorized()
    }

    override fun onCancelled() {
        clearSession()
        callback.onCancelled()
    }

    override fun onAuthyTokenError(error: AuthyTokenErrorModel) {
        clearSession()
        callback.onAuthyTokenError(error)
    }

    /**
     * This is the only relay that notifies before clearing the session.
     */
    override fun onErrorMessage(message: String) {
        callback.onErrorMessage(message)
        clearSession()
    }

    /**
     * Keeps the session so that a following onAuthResponse still finds authModel and the password.
     */
    override fun onCredentialsRetry(credentials: LoginInteractor.AuthenticationCredentials) {
        presenterScope.launch {
            authFlow.login(
                credentials
            )
        }
    }

    /**
     * Launched because processAuthResponse suspends while this override does not.
     */
    override fun onAuthResponse(authResponseModel: AuthResponseModel) {
        presenterScope.launch {
            processAuthResponse(
                authResponseModel
            )
        }
    }

    /**
     * Clears the stored user, marks the device as not activated and resets the survey, all before
     * reporting success inside the same coroutine.
     */
    override fun onSuccess() {
        presenterScope.launch {
            termiusStorage.userStore.setUser(
                null
            )
            syncHelper.setDeviceActivated(false)
            surveyInteractor.reset()
            clearSession()
            callback.onSuccess()
        }
    }

    /**
     * Zero-fills in place rather than reassigning, so the array keeps its length but holds no
     * password bytes.
     */
    private fun clearSession() {
        authModel = null
        passwordBytes.fill(
            0
        )
    }

    interface SignInCallback {
        fun onLoggedOut()
        fun onSyncError(str: String)
        fun onSessionExpired()
        fun onWarning(str: String)
        fun onSignInError(str: String)
        fun onServerDetails(str: String)
        fun onErrorCode(num: Int?)
        fun onDetailsError(str: String)
        fun onNetworkFailure()
        fun onMinimalVersionError(minimalVersionErrorModel: MinimalVersionErrorModel)
        fun onTimeout()
        fun onUnauthorized()
        fun onErrorMessage(str: String)
        fun onSuccess()
        fun onCancelled()
        fun onAuthyTokenError(authyTokenErrorModel: AuthyTokenErrorModel)
    }
}
