/*
 * Drives the password step of a sign-in flow for a Moxy view: each edit of the password field is
 * turned into a byte buffer, checked by PasswordValidationInteractor, and used to enable the form.
 * On request, after validation and a connectivity check, the authentication model and those bytes
 * go to a SignInPresenter, which reports back through the SignInCallback overrides here. Failures
 * that arrive as a LoginErrorContainer are mapped by routeLoginError onto those same callbacks, so
 * every outcome ends as a view command. The shared password buffer starts empty, is replaced on
 * each edit, and is zeroed after success, after navigating back, and on destroy.
 */
package com.server.auditor.ssh.client.presenters.account

import android.text.Editable
import app.analytics.Analytics
import app.crypto.Base64Encoder
import app.device.MobileDeviceFactory
import app.di.ServiceLocator
import app.di.ServiceLocator2
import app.settings2.ApiKeyStorage
import app.settings2.AppStartupReporter
import app.settings2.CryptoSession
import app.settings2.EncryptionHelper
import app.signup.SignInPresenter
import app.teammember.TeamSwitchCleaner
import app.ui.NetworkUtils
import app.util.exhaustive
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.contracts.account.AccountAuthView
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import app.api.SyncRepository

class SignInEnterPasswordPresenter(
    private val flowId: Int,
    private val authenticationModel: AuthenticationModel,
    private val isEnterprise: Boolean,
    private val isPasswordRequired: Boolean
) : MvpPresenter<AccountAuthView>(), SignInPresenter.SignInCallback {

    /**
     * Holds the bytes produced by encodePassword; clearPassword zeroes this array in place, so
     * code that reads it after a clear sees only zero bytes.
     */
    private var password = ByteArray(0)

    private val passwordChecker: PasswordValidationInteractor = PasswordValidationInteractor()
    private val termiusStorage = TermiusStorage.getInstance()
    private val avoAnalytics = Analytics.getInstance()
    /**
     * Passes presenterScope and this presenter as its callback, so sign-in work runs in this
     * presenter's scope and its results arrive at the SignInCallback overrides below.
     */
    private val signInInteractor = SignInPresenter(
        GenericLoginPresenter(),
        SyncRepository(
            restApiClientFactory = ServiceLocator2.restApiClientFactory,
            workerExecutor = ServiceLocator2.workerExecutor,
            gson = ServiceLocator2.gson
        ),
        EncryptionHelper(),
        CryptoSession(),
        MobileDeviceFactory(
            MobileDeviceHelper(),
            termiusStorage.keyValueStorage
        ),
        ApiKeyStorage(
            termiusStorage.keyValueStorage,
            termiusStorage
        ),
        AppStartupReporter(avoAnalytics, Dispatchers.Main),
        ServiceLocator.getInstance().syncServiceHelper,
        termiusStorage,
        TeamSwitchCleaner(TermiusStorage.getInstance()),
        avoAnalytics,
        presenterScope,
        this
    )

    private fun clearPassword() {
        // Overwrites the contents in place instead of replacing the reference.
        password.fill(0)
    }

    /**
     * Null, empty or whitespace-only input skips encoding and gives an empty array; for example, a
     * field holding "  " yields ByteArray(0).
     */
    private fun encodePassword(encryptedPassword: Editable?): ByteArray {
        return if (!encryptedPassword.isNullOrBlank()) {
            // Converts chars -> bytes -> chars -> bytes, wiping every intermediate buffer
            var passwordChars = CharArray(encryptedPassword.length)
            encryptedPassword.getChars(0, encryptedPassword.length, passwordChars, 0)
            var encodedPassword = Base64Encoder.encode(passwordChars)
            passwordChars.fill('\u0000')
            // Reassigning passwordChars to the decoded copy means the wipe further down clears
            // this new buffer too.
            passwordChars = Base64Encoder.decode(encodedPassword)
            encodedPassword.fill(0)
            encodedPassword = Base64Encoder.encode(passwordChars)
            passwordChars.fill('\u0000')
            encodedPassword
        } else {
            ByteArray(0)
        }
    }

    /**
     * Because this when is used as a value and has no else branch, Kotlin needs a branch for every
     * subtype of AuthenticationModel, so a new subtype must be added here.
     */
    private fun resolveEmail(model: AuthenticationModel): String = when (model) {
        is EmailAuthentication -> model.email
        is EnterpriseSingleSignOnAuthentication -> model.email
        is FirebaseSingleSignOnAuthentication -> model.email
    }

    private fun routeLoginError(container: LoginErrorContainer) {
        presenterScope.launch {
            // The when is the receiver of exhaustive, which makes it an expression, so the
            // compiler demands a branch for every LoginErrorType. Types that carry text pass it to
            // a specific callback and fall back to onLoggedOut when that text is blank.
            when (val type = container.typedError) {
                is LoginErrorType.LoginFailed -> onNetworkFailure()
                is LoginErrorType.NetworkError -> onTimeout()
                is LoginErrorType.LoginMinimalVersionError ->
                    onMinimalVersionError(type.error)
                is LoginErrorType.AuthIsBlocked ->
                    onErrorCode(type.errorCode)
                is LoginErrorType.LoginError -> {
                    val detail = type.details
                    if (detail.isNotBlank()) onServerDetails(detail) else onLoggedOut()
                }
                is LoginErrorType.TeamSSORequired -> onCancelled()
                is LoginErrorType.ClientNotAgreeServerPublicData -> onUnauthorized()
                is LoginErrorType.CannotInitializeClientSession -> onSessionExpired()
                is LoginErrorType.AppIsOutDated -> {
                    val detail = type.message
                    if (detail.isNotBlank()) onSyncError(detail) else onLoggedOut()
                }
                is LoginErrorType.UserScheduledToDelete -> {
                    val detail = type.message
                    if (detail.isNotBlank()) onSignInError(detail) else onLoggedOut()
                }
                is LoginErrorType.SignInInvalidCredentials -> {
                    val detail = type.message
                    if (detail.isNotBlank()) onWarning(detail) else onLoggedOut()
                }
                is LoginErrorType.SignInUnexpectedError -> onLoggedOut()
                is LoginErrorType.KeyGenerationFail -> {
                    val detail = type.message
                    if (detail.isNotBlank()) onErrorMessage(detail) else onLoggedOut()
                }
            }.exhaustive
        }
    }

    /**
     * With presentValidation true, the view gets the validation's help article whether or not the
     * password is valid. The result is true only when the single validation result is valid.
     */
    private fun isFormValid(presentValidation: Boolean): Boolean {
        val validation = passwordChecker.validatePassword(password)
        if (presentValidation) {
            viewState.showPasswordError(validation.helpArticle)
        }
        return !listOf(validation).any { !it.isValid }
    }

    /**
     * Records under WelcomeScreenPresenter.SOURCE_NAME that the welcome screen was handled, so the
     * value is read from the insensitive key-value store rather than secure storage.
     */
    private fun markWelcomeShown() {
        TermiusStorage.getInstance()
            .insensitiveKeyValueRepository
            .edit()
            .putBoolean(WelcomeScreenPresenter.SOURCE_NAME, true)
            .apply()
    }

    /**
     * Sends the current password buffer as it stands, so the last onPasswordChanged decides what
     * is submitted.
     */
    private fun submitAuthentication() {
        viewState.showPasswordForm()
        presenterScope.launch {
            signInInteractor.startSignIn(authenticationModel, password)
        }
    }

    override fun onAuthyTokenError(error: AuthyTokenErrorModel) {
        presenterScope.launch {
            viewState.showProgress()
            // For email sign-in the view reopens email authentication with the password bytes read
            // as UTF-8 text; any other model just closes the view.
            if (authenticationModel is EmailAuthentication) {
                val maskedPassword = String(password, Charsets.UTF_8)
                viewState.showEmailAuthentication(authenticationModel, maskedPassword)
            } else {
                viewState.finishView()
            }
        }
    }

    /**
     * Runs on every attach, including re-attaches, unlike onFirstViewAttach, which runs once.
     */
    override fun attachView(view: AccountAuthView) {
        super.attachView(view)
        viewState.showSuccess()
    }

    override fun onErrorMessage(message: String) {
        presenterScope.launch {
            viewState.showProgress()
            viewState.showPasswordError(HelpArticle.Message(message))
            viewState.setEmailVisible(false)
        }
    }

    /**
     * TeamSSORequired errors end here, so they leave the view unchanged.
     */
    override fun onCancelled() = Unit

    override fun onUnauthorized() {
        presenterScope.launch {
            viewState.showProgress()
            viewState.finishView()
        }
    }

    override fun onTimeout() {
        presenterScope.launch {
            viewState.showProgress()
            viewState.hideKeyboard()
        }
    }

    override fun onMinimalVersionError(error: MinimalVersionErrorModel) {
        presenterScope.launch {
            viewState.showProgress()
            viewState.showPasswordError(HelpArticle.Message(error.toString()))
            viewState.setEmailVisible(false)
        }
    }

    override fun onNetworkFailure() {
        presenterScope.launch {
            viewState.showProgress()
            viewState.finishView()
        }
    }

    fun onSignInSucceeded() {
        presenterScope.launch {
            viewState.navigateBack()
            viewState.hideContent()
            clearPassword()
        }
    }

    override fun onDetailsError(details: String) {
        presenterScope.launch {
            val maskedPassword = String(password, Charsets.UTF_8)
            viewState.showProgress()
            viewState.showAuthenticationDetails(authenticationModel, maskedPassword)
            avoAnalytics.trackSignInError(details)
        }
    }

    fun showAuthDialog() {
        presenterScope.launch {
            viewState.navigateToUnlockWithPassword(
                flowId, authenticationModel, isPasswordRequired, isEnterprise
            )
        }
    }

    /**
     * The code is ignored; every call shows the same throttled message resource.
     */
    override fun onErrorCode(code: Int?) {
        presenterScope.launch {
            viewState.showProgress()
            viewState.showLoginThrottled(
                HelpArticle.StringResource(R.string.new_crypto_migration_security_token_throttled_later)
            )
        }
    }

    /**
     * Same routing as onLoginErrorContainer; both hand the container to routeLoginError.
     */
    fun onAuthBlockedContainer(errorModel: LoginErrorContainer) {
        routeLoginError(errorModel)
    }

    override fun onServerDetails(details: String) {
        presenterScope.launch {
            viewState.showProgress()
            // A case-sensitive substring match decides the view: a detail containing this phrase
            // shows the throttled state, and any other detail shows a password error. Both
            // branches send the raw detail to analytics.
            if (details.contains("Too many failed login attempts")) {
                viewState.showLoginThrottled(HelpArticle.Message(details))
            } else {
                viewState.showPasswordError(HelpArticle.Message(details))
            }
            avoAnalytics.trackSignInError(details)
        }
    }

    fun onLoginErrorContainer(errorModel: LoginErrorContainer) {
        routeLoginError(errorModel)
    }

    override fun onSignInError(message: String) {
        presenterScope.launch {
            viewState.showProgress()
            viewState.showPasswordError(HelpArticle.Message(message))
            viewState.setEmailVisible(false)
        }
    }

    /**
     * The welcome flag is stored and the sync is started before the view changes, and the password
     * is wiped before the content is shown again.
     */
    override fun onSuccess() {
        presenterScope.launch {
            markWelcomeShown()
            // The account's refresh the sign-in left pending, as the two-factor sign-in starts it.
            ServiceLocator.getInstance().syncServiceHelper.startPendingProfileAndBulkSync(termiusStorage)
            viewState.showProgress()
            viewState.showLoginScreen()
            viewState.hideContent()
            clearPassword()
            viewState.showContent()
        }
    }

    /**
     * Sends the user to the welcome screen when storage asks for it; otherwise it takes the same
     * exit as a direct success.
     */
    fun routeAfterPasswordCheck() {
        presenterScope.launch {
            if (termiusStorage.shouldShowWelcomeScreen()) {
                viewState.showWelcome()
            } else {
                onSignInSucceeded()
            }
        }
    }

    override fun onWarning(message: String) {
        presenterScope.launch {
            viewState.showProgress()
            viewState.showPasswordError(HelpArticle.Message(message))
            viewState.setEmailVisible(false)
            avoAnalytics.trackSignInError("Invalid username/password")
        }
    }

    /**
     * Each edit clears the old error and re-encodes the whole field. The form is then checked
     * without showing a message, and the result drives setEmailVisible.
     */
    fun onPasswordChanged(editable: Editable?) {
        presenterScope.launch {
            viewState.showPasswordError(null)
            password = encodePassword(editable)
            viewState.setEmailVisible(isFormValid(false))
        }
    }

    override fun onSessionExpired() {
        presenterScope.launch {
            viewState.showProgress()
            viewState.finishView()
        }
    }

    /**
     * Validates with the message shown and stops when invalid. Without a connection it only hides
     * the keyboard and submits nothing.
     */
    fun requestBiometric() {
        presenterScope.launch {
            if (!isFormValid(true)) return@launch
            NetworkUtils.checkConnectivity { hasConnection ->
                if (hasConnection) {
                    submitAuthentication()
                } else {
                    viewState.hideKeyboard()
                }
            }
        }
    }

    override fun onSyncError(message: String) {
        presenterScope.launch {
            viewState.showProgress()
            viewState.showPasswordError(HelpArticle.Message(message))
            viewState.setEmailVisible(false)
        }
    }

    /**
     * Clears the password directly, not through presenterScope, so the wipe does not wait on a
     * coroutine while the presenter shuts down.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewState.hideContent()
        clearPassword()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showEmailForm()
        // Email sign-in starts with loading on and the save button disabled; single sign-on models
        // get the opposite.
        viewState.setLoading(authenticationModel is EmailAuthentication)
        viewState.setSaveButtonEnabled(authenticationModel !is EmailAuthentication)
        // The resolved email of the model is what the view receives here.
        viewState.showErrorMessage(resolveEmail(authenticationModel))
        avoAnalytics.trackPasswordScreenShown(avoAnalytics.getAuthenticationMethod(authenticationModel))
    }

    override fun onLoggedOut() {
        presenterScope.launch {
            viewState.showProgress()
            viewState.finishView()
        }
    }

    companion object
}
