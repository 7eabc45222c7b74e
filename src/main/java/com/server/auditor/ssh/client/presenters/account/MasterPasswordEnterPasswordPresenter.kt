/*
 * Drives the master-password entry screen. It keeps the typed password as an encoded byte array
 * and validates it on each edit. On request it hands that array and the authentication model to a
 * SignInPresenter built in init, which reports back through the SignInCallback overrides below.
 * Errors arriving as a LoginErrorContainer are mapped in dispatchError onto those same callbacks,
 * so both paths end in view updates launched on presenterScope. The password field is shared
 * state: onPasswordChanged writes it, sign-in and two callbacks read it, and finishPasswordEntry,
 * onSuccess and onDestroy zero it, so sign-in sees an empty array until the first edit.
 */
package com.server.auditor.ssh.client.presenters.account

import android.text.Editable
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.contracts.AuthenticationView
import com.server.auditor.ssh.client.fragments.loginregistration.LoginErrorContainer
import com.server.auditor.ssh.client.fragments.loginregistration.LoginErrorType
import com.server.auditor.ssh.client.help.HelpArticle
import com.server.auditor.ssh.client.interactors.PasswordValidationInteractor
import com.server.auditor.ssh.client.models.account.AuthenticationModel
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import com.server.auditor.ssh.client.models.account.EnterpriseSingleSignOnAuthentication
import com.server.auditor.ssh.client.models.account.FirebaseSingleSignOnAuthentication
import com.server.auditor.ssh.client.synchronization.api.models.MobileDeviceHelper
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.AuthyTokenErrorModel
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.MinimalVersionErrorModel
import account.GenericLoginPresenter
import app.analytics.Analytics
import app.crypto.Base64Encoder
import app.device.MobileDeviceFactory
import app.di.ServiceLocator
import app.di.ServiceLocator2
import app.settings2.ApiKeyStorage
import app.settings2.CryptoSession
import app.settings2.AppStartupReporter
import app.settings2.EncryptionHelper
import app.signup.SignInPresenter
import sync.KeyHolder
import app.api.SyncRepository
import app.teammember.TeamSwitchCleaner
import app.ui.NetworkUtils
import app.util.exhaustive
import java.util.Arrays
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

/**
 * Implements SignInCallback itself and passes this as the last SignInPresenter argument, so every
 * sign-in outcome comes back to the overrides in this class.
 */
class MasterPasswordEnterPasswordPresenter(private val authenticationModel: AuthenticationModel) : MvpPresenter<AuthenticationView>(), SignInPresenter.SignInCallback {
    private val interactor: PasswordValidationInteractor
    /**
     * Never holds the raw typed characters, only the output of encodePassword; each edit replaces
     * the reference with a new array.
     */
    private var password: ByteArray

    private val termiusStorage: TermiusStorage
    private val keyHolder: KeyHolder
    private val avoAnalytics: Analytics

    private val loginInteractor: SignInPresenter

    /**
     * Builds the sign-in dependency graph by hand from singletons and ServiceLocator2;
     * keyValueStorage2 is fetched first because both the device factory and the API key storage
     * need it.
     */
    init {
        interactor = PasswordValidationInteractor()
        password = ByteArray(0)
        termiusStorage = TermiusStorage.getInstance()
        val keyValueStorage2 = termiusStorage.keyValueStorage
        avoAnalytics = Analytics.getInstance()
        val genericLoginPresenter = GenericLoginPresenter()
        val restApiClientFactory = ServiceLocator2.restApiClientFactory
        val dispatcherProvider = ServiceLocator2.workerExecutor
        val gson = ServiceLocator2.gson
        val syncRepository = SyncRepository(restApiClientFactory, dispatcherProvider, gson)
        val encryptionHelper = EncryptionHelper()
        val cryptoSession = CryptoSession()
        val mobileDeviceHelper = MobileDeviceHelper()
        val mobileDeviceFactory = MobileDeviceFactory(mobileDeviceHelper, keyValueStorage2)
        val apiKeyStorage = ApiKeyStorage(keyValueStorage2, termiusStorage)
        val personalSubscription = AppStartupReporter(avoAnalytics, Dispatchers.Main)
        val teamSwitchCleaner = TeamSwitchCleaner(termiusStorage)
        // presenterScope is passed in so sign-in work is tied to this presenter's lifetime.
        loginInteractor = SignInPresenter(
            genericLoginPresenter,
            syncRepository,
            encryptionHelper,
            cryptoSession,
            mobileDeviceFactory,
            apiKeyStorage,
            personalSubscription,
            ServiceLocator.getInstance().syncServiceHelper,
            termiusStorage,
            teamSwitchCleaner,
            avoAnalytics,
            presenterScope,
            this
        )
        keyHolder = KeyHolder(termiusStorage)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Shows the email for whichever of the three model subtypes was supplied.
        viewState.showEmailHint(extractEmail(authenticationModel))
        viewState.hideLoading()
    }

    fun requestBiometricUnlock() {
        presenterScope.launch {
            // Buttons are disabled before the connectivity check so a second request cannot start
            // while it is pending; they are re-enabled only on the offline branch or later by a
            // callback.
            viewState.setButtonsEnabled(false)
            NetworkUtils.checkConnectivity {
                if (it) {
                    startLogin()
                } else {
                    viewState.setButtonsEnabled(true)
                    viewState.showLogin()
                }
            }
        }
    }

    private fun startLogin() {
        // The view is told to finish before sign-in is launched; the result still arrives here
        // because it runs in presenterScope, not a view scope.
        viewState.showForgotPassword()
        viewState.finishView()
        presenterScope.launch {
            loginInteractor.startSignIn(authenticationModel, password)
        }
    }

    /**
     * The when is an expression with no else branch, so it compiles only while these three are all
     * the subtypes; a new one must get a branch here.
     */
    private fun extractEmail(model: AuthenticationModel): String {
        return when (model) {
            is EnterpriseSingleSignOnAuthentication -> model.email
            is EmailAuthentication -> model.email
            is FirebaseSingleSignOnAuthentication -> model.email
        }
    }

    /**
     * Both entry points delegate to dispatchError and behave identically.
     */
    fun handleLoginError(errorModel: LoginErrorContainer) {
        dispatchError(errorModel)
    }

    fun retryLoginError(errorModel: LoginErrorContainer) {
        dispatchError(errorModel)
    }

    /**
     * Maps each error type onto a callback. Example: LoginError with details "Locked" goes to
     * onServerDetails, while details of only spaces count as blank and go to onLoggedOut. The
     * trailing exhaustive makes the compiler demand a branch for every LoginErrorType.
     */
    private fun dispatchError(container: LoginErrorContainer) {
        presenterScope.launch {
            when (val error = container.typedError) {
                is LoginErrorType.LoginFailed -> onNetworkFailure()
                is LoginErrorType.NetworkError -> onTimeout()
                is LoginErrorType.LoginMinimalVersionError -> onMinimalVersionError(error.error)
                is LoginErrorType.AuthIsBlocked -> onErrorCode(error.errorCode)
                is LoginErrorType.LoginError -> {
                    // Several branches share this shape: a non-blank text picks a specific
                    // callback, and otherwise onLoggedOut is the fallback.
                    if (!error.details.isBlank()) {
                        onServerDetails(error.details)
                    } else {
                        onLoggedOut()
                    }
                }

                is LoginErrorType.TeamSSORequired -> onCancelled()
                is LoginErrorType.ClientNotAgreeServerPublicData -> onUnauthorized()
                is LoginErrorType.CannotInitializeClientSession -> onSessionExpired()
                is LoginErrorType.AppIsOutDated -> {
                    if (!error.message.isBlank()) {
                        onSyncError(error.message)
                    } else {
                        onLoggedOut()
                    }
                }

                is LoginErrorType.UserScheduledToDelete -> {
                    if (!error.message.isBlank()) {
                        onSignInError(error.message)
                    } else {
                        onLoggedOut()
                    }
                }

                is LoginErrorType.SignInInvalidCredentials -> {
                    if (!error.message.isBlank()) {
                        onWarning(error.message)
                    } else {
                        onLoggedOut()
                    }
                }

                is LoginErrorType.SignInUnexpectedError -> onLoggedOut()
                is LoginErrorType.KeyGenerationFail -> {
                    if (!error.message.isBlank()) {
                        onErrorMessage(error.message)
                    } else {
                        onLoggedOut()
                    }
                }
            }.exhaustive
        }
    }

    fun onPasswordChanged(c: Editable?) {
        presenterScope.launch {
            // Any shown error is cleared on each edit before the new bytes are checked.
            viewState.showLoginError(null)
            password = encodePassword(c)
            // The remember checkbox follows validity, so typing a valid password checks it and
            // deleting back to blank unchecks it.
            viewState.setRememberChecked(isPasswordValid)
        }
    }

    /**
     * Recomputed on every read against whatever password holds at that moment, in the form
     * encodePassword produced.
     */
    private val isPasswordValid: Boolean
        get() {
            return interactor.validatePassword(password).isValid
        }

    override fun onDestroy() {
        super.onDestroy()
        // The view fields are cleared before the bytes are zeroed, both after super.onDestroy.
        viewState.clearFields()
        clearPasswordBytes()
    }

    fun finishPasswordEntry() {
        presenterScope.launch {
            viewState.clearFields()
            clearPasswordBytes()
            viewState.hideProgress()
        }
    }

    /**
     * Zeroes the current array in place; its length is unchanged, so later readers see zero bytes
     * rather than an empty array.
     */
    private fun clearPasswordBytes() {
        Arrays.fill(password, 0.toByte())
    }

    fun showEmail() {
        presenterScope.launch {
            viewState.showEmailError(extractEmail(authenticationModel))
        }
    }

    private fun encodePassword(editable: Editable?): ByteArray {
        // isBlank treats whitespace-only input like null, so "   " yields an empty array and
        // counts as no password.
        return if (editable == null || editable.isBlank()) {
            ByteArray(0)
        } else {
            // getChars copies into a CharArray instead of calling toString, so no String holding
            // the password is created on this path.
            val chars = CharArray(editable.length)
            editable.getChars(0, editable.length, chars, 0)
            // Each intermediate buffer is wiped as soon as it is no longer needed
            val encoded = Base64Encoder.encode(chars)
            Arrays.fill(chars, '\u0000')
            // The result is what encode returns for the chars recovered by decode, after one
            // encode/decode round trip of the typed text.
            val pwd = Base64Encoder.decode(encoded)
            Arrays.fill(encoded, 0.toByte())
            val res = Base64Encoder.encode(pwd)
            Arrays.fill(pwd, '\u0000')
            res
        }
    }

    /**
     * Each callback below runs its view updates in a launch on presenterScope, and all but
     * onSuccess call showLoading and re-enable the buttons.
     */
    override fun onSessionExpired() {
        presenterScope.launch {
            viewState.showLoading()
            viewState.setButtonsEnabled(true)
            viewState.showRegistration()
        }
    }

    override fun onMinimalVersionError(error: MinimalVersionErrorModel) {
        presenterScope.launch {
            viewState.showLoading()
            viewState.setButtonsEnabled(true)
            viewState.showLoginError(error.toString())
        }
    }

    override fun onWarning(message: String) {
        presenterScope.launch {
            viewState.showLoginError(message)
            viewState.showLoading()
            viewState.setButtonsEnabled(true)
            // Logs a fixed text, not message, so the analytics entry never carries the server's
            // wording.
            avoAnalytics.logError("Invalid username/password")
        }
    }

    override fun onSyncError(message: String) {
        presenterScope.launch {
            viewState.showLoading()
            viewState.setButtonsEnabled(true)
            viewState.showLoginError(message)
        }
    }

    override fun onSignInError(message: String) {
        presenterScope.launch {
            viewState.showLoading()
            viewState.setButtonsEnabled(true)
            // Unlike the nearby handlers, this routes the message to showSyncError rather than
            // showLoginError.
            viewState.showSyncError(message)
        }
    }

    override fun onUnauthorized() {
        presenterScope.launch {
            viewState.showLoading()
            viewState.setButtonsEnabled(true)
            viewState.showRegistration()
        }
    }

    override fun onCancelled() {
        presenterScope.launch {
            // The key holder is cleared before any view update, so stored keys are gone before the
            // view shows its result.
            keyHolder.clear()
            viewState.showLoading()
            viewState.setButtonsEnabled(true)
            viewState.showRestoreSuccess()
        }
    }

    override fun onSuccess() {
        presenterScope.launch {
            // Order matters here: sync is disabled and its session cleared before the profile and
            // bulk sync starts, and the password is zeroed only after that start call has
            // returned.
            markWelcomeShown()
            viewState.showLoading()
            viewState.showForgotPassword()
            termiusStorage.setSyncEnabled(false)
            termiusStorage.setSyncSession(null)
            ServiceLocator.getInstance().syncServiceHelper.startProfileAndBulkSync()
            viewState.clearFields()
            clearPasswordBytes()
            viewState.showSuccess()
        }
    }

    private fun markWelcomeShown() {
        // Writes true under the welcome screen's SOURCE_NAME key in the insensitive key-value
        // repository.
        val sourceName: String = WelcomeScreenPresenter.SOURCE_NAME
        val keyValueHelper2 = TermiusStorage.getInstance().insensitiveKeyValueRepository
        val sharedPreferences2 = keyValueHelper2.edit()
        sharedPreferences2.putBoolean(sourceName, true)
        sharedPreferences2.apply()
    }

    override fun onErrorMessage(message: String) {
        presenterScope.launch {
            viewState.showLoading()
            viewState.setButtonsEnabled(true)
            viewState.showLoginError(message)
        }
    }

    /**
     * code is ignored; every call shows the same throttling help string resource.
     */
    override fun onErrorCode(code: Int?) {
        presenterScope.launch {
            viewState.showLoading()
            viewState.setButtonsEnabled(true)
            viewState.showHelp(HelpArticle.StringResource(R.string.new_crypto_migration_security_token_throttled_later))
        }
    }

    override fun onServerDetails(details: String) {
        presenterScope.launch {
            viewState.showLoading()
            viewState.setButtonsEnabled(true)
            // Substring match on this exact English phrase picks the help article; any other text
            // is shown as a login error and the remember box is unchecked.
            if (details.contains("Too many failed login attempts")) {
                viewState.showHelp(HelpArticle.Message(details))
            } else {
                viewState.showLoginError(details)
                viewState.setRememberChecked(false)
            }
            avoAnalytics.logError(details)
        }
    }

    override fun onDetailsError(details: String) {
        presenterScope.launch {
            viewState.showLoading()
            viewState.setButtonsEnabled(true)
            // Decodes the stored bytes as UTF-8 into a String so the view can prefill the
            // authentication screen.
            val showPassword: String = String(password, Charsets.UTF_8)
            viewState.showAuthentication(authenticationModel, showPassword)
            avoAnalytics.logError(details)
        }
    }

    override fun onTimeout() {
        presenterScope.launch {
            viewState.showLoading()
            viewState.setButtonsEnabled(true)
            viewState.showLogin()
        }
    }

    override fun onNetworkFailure() {
        presenterScope.launch {
            viewState.showLoading()
            viewState.setButtonsEnabled(true)
            viewState.showRegistration()
        }
    }

    override fun onLoggedOut() {
        presenterScope.launch {
            viewState.showLoading()
            viewState.setButtonsEnabled(true)
            viewState.showRegistration()
        }
    }

    override fun onAuthyTokenError(error: AuthyTokenErrorModel) {
        presenterScope.launch {
            viewState.showLoading()
            viewState.setButtonsEnabled(true)
            // Only email authentication is re-prompted with the password; the smart cast works
            // because authenticationModel is a private val. Other models go to registration.
            if (authenticationModel is EmailAuthentication) {
                val showPassword: String = String(password, Charsets.UTF_8)
                viewState.showEmailAuthentication(authenticationModel, showPassword)
            } else {
                viewState.showRegistration()
            }
        }
    }
}
