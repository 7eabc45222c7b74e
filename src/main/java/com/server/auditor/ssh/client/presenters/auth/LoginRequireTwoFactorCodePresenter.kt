/*
 * Runs the two-factor code step of sign-in. It keeps the code the user types. When Next is pressed
 * with a non-empty code and a working connection, it copies the email authentication with that
 * code as the OTP token and passes it, with the encoded password bytes, to a SignInPresenter. That
 * interactor reports back through the SignInCallback overrides here, and each override updates the
 * Moxy view state. Most failures hide the password error, show a LoginErrorContainer and hide
 * progress. Success stores the welcome flag, starts pending sync and then zeroes the password
 * bytes.
 */
package com.server.auditor.ssh.client.presenters.auth

import app.analytics.Analytics
import androidx.core.content.edit
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.contracts.auth.LoginView
import com.server.auditor.ssh.client.fragments.loginregistration.LoginErrorContainer
import com.server.auditor.ssh.client.fragments.loginregistration.LoginErrorType
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import com.server.auditor.ssh.client.presenters.account.WelcomeScreenPresenter
import com.server.auditor.ssh.client.synchronization.api.models.MobileDeviceHelper
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.AuthyTokenErrorModel
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.MinimalVersionErrorModel
import app.device.MobileDeviceFactory
import app.di.ServiceLocator2 as AppDependencies
import app.di.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import account.GenericLoginPresenter
import moxy.MvpPresenter
import moxy.presenterScope
import app.ui.NetworkUtils
import app.api.SyncRepository
import app.settings2.ApiKeyStorage
import app.settings2.AppStartupReporter
import app.settings2.CryptoSession
import app.settings2.EncryptionHelper
import app.signup.SignInPresenter
import app.teammember.TeamSwitchCleaner

/**
 * The property refers to the caller's array rather than a copy, so zeroing it in wipePassword also
 * clears the caller's bytes.
 */
class LoginRequireTwoFactorCodePresenter(
    private val emailAuthentication: EmailAuthentication,
    private val encodedPassword: ByteArray
) : MvpPresenter<LoginView>(), SignInPresenter.SignInCallback {

    private val storage = TermiusStorage.getInstance()
    /**
     * Starts empty, and only onCodeChanged replaces it.
     */
    private var twoFactorCode = ""
    private val analytics = Analytics.getInstance()

    /**
     * The interactor receives presenterScope and this presenter as its callback, so its results
     * arrive in the overrides below and its work is tied to the presenter's lifetime.
     */
    private val interactor: SignInPresenter = SignInPresenter(
        GenericLoginPresenter(),
        SyncRepository(
            AppDependencies.restApiClientFactory,
            AppDependencies.workerExecutor,
            AppDependencies.gson
        ),
        EncryptionHelper(),
        CryptoSession(),
        MobileDeviceFactory(MobileDeviceHelper(), storage.keyValueStorage),
        ApiKeyStorage(
            storage.keyValueStorage,
            storage
        ),
        AppStartupReporter(analytics, Dispatchers.Main),
        ServiceLocator.getInstance().syncServiceHelper,
        storage,
        TeamSwitchCleaner(TermiusStorage.getInstance()),
        analytics,
        presenterScope,
        this,
    )

    /**
     * Overwrites every byte with zero in place. It is called only from onSuccess, so after a
     * failure the bytes stay intact for another attempt.
     */
    private fun wipePassword() {
        encodedPassword.fill(0)
    }

    /**
     * False for "" and for whitespace-only input such as "   ", and true for " 12".
     */
    private val isCodeValid: Boolean
        get() = twoFactorCode.isNotEmpty() && !twoFactorCode.isBlank()

    /**
     * androidx edit applies the change without committing synchronously, and marks the welcome
     * screen, keyed by its SOURCE_NAME, as already shown.
     */
    private fun saveWelcomeShown() {
        TermiusStorage.getInstance().insensitiveKeyValueRepository
            .edit {
                putBoolean(
                    WelcomeScreenPresenter.SOURCE_NAME,
                    true
                )
            }
    }

    private fun submitTwoFactorCode() {
        viewState.showPasswordError()
        // copy leaves the stored emailAuthentication unchanged, so each attempt starts from it
        // with only the latest code.
        emailAuthentication.copy(otpToken = twoFactorCode).apply {
            // The sign-in runs in presenterScope, so it is cancelled together with the presenter.
            presenterScope.launch {
                interactor.startSignIn(this@apply, encodedPassword)
            }
        }
    }

    override fun attachView(view: LoginView) {
        super.attachView(view)
        // Runs on every attach, including a reattach after the view is recreated, not only the
        // first one.
        viewState.hideKeyboard()
    }

    fun onResendCode() {
        presenterScope.launch {
            // Only hides progress here; no request is sent.
            viewState.hideProgress()
        }
    }

    override fun onAuthyTokenError(error: AuthyTokenErrorModel) {
        presenterScope.launch {
            viewState.hidePasswordError()
            when {
                // When the error flags an Authy code, its authyError text is shown as the general
                // error. Otherwise the email error is shown.
                error.isAuthyCode -> viewState.showGeneralError(error.authyError)
                else -> viewState.showEmailError()
            }
        }
    }

    fun onNextClicked() {
        presenterScope.launch {
            // This checks isEmpty rather than isCodeValid, so a whitespace-only code still goes on
            // to the connectivity check and submission.
            if(twoFactorCode.isEmpty()){
                viewState.showSavedCredentials()
            } else {
                // When offline, the registration form and a NetworkError are shown, as in
                // onTimeout, and nothing is submitted.
                NetworkUtils.checkConnectivity { isConnected ->
                    when {
                        isConnected -> submitTwoFactorCode()
                        else -> {
                            viewState.showRegistrationForm()
                            viewState.showLoginErrors(LoginErrorContainer(LoginErrorType.NetworkError))
                        }
                    }
                }
            }
        }
    }

    /**
     * Updates the view directly on the calling thread instead of in a launched coroutine;
     * onSessionExpired does the same.
     */
    override fun onErrorMessage(message: String) {
        viewState.showLoginErrors(LoginErrorContainer(LoginErrorType.KeyGenerationFail(message)))
        viewState.hideProgress()
    }

    fun onCodeChanged(code: String) {
        presenterScope.launch {
            twoFactorCode = code
            // Passing null clears any earlier general error as soon as the code is edited.
            viewState.showGeneralError(null)
            // For example, "123" enables remember-me and "  " disables it.
            viewState.setRememberMe(isCodeValid)
        }
    }

    override fun onSessionExpired() {
        viewState.showLoginErrors(LoginErrorContainer(LoginErrorType.TeamSSORequired))
        viewState.hideProgress()
    }

    override fun onUnauthorized() {
        presenterScope.launch {
            viewState.hidePasswordError()
            viewState.showLoginErrors(LoginErrorContainer(LoginErrorType.ClientNotAgreeServerPublicData))
            viewState.hideProgress()
        }
    }

    override fun onTimeout() {
        presenterScope.launch {
            viewState.hidePasswordError()
            // Progress is not hidden here, unlike in most other failure callbacks.
            viewState.showRegistrationForm()
            viewState.showLoginErrors(LoginErrorContainer(LoginErrorType.NetworkError))
        }
    }

    override fun onMinimalVersionError(error: MinimalVersionErrorModel) {
        presenterScope.launch {
            viewState.hidePasswordError()
            viewState.showLoginErrors(LoginErrorContainer(LoginErrorType.LoginMinimalVersionError(error)))
            viewState.hideProgress()
        }
    }

    override fun onLoggedOut() {
        presenterScope.launch {
            viewState.showLoginErrors(LoginErrorContainer(LoginErrorType.LoginFailed))
            viewState.hideProgress()
        }
    }

    override fun onDetailsError(details: String) {
        presenterScope.launch {
            viewState.hidePasswordError()
            // The details text is ignored. The original authentication, without the OTP, is passed
            // along with the password bytes decoded as a String in the platform default charset.
            viewState.showAccountCreated(emailAuthentication, String(encodedPassword))
        }
    }

    override fun onErrorCode(errorCode: Int?) {
        presenterScope.launch {
            viewState.hidePasswordError()
            // errorCode may be null and is passed on unchanged.
            viewState.showLoginErrors(LoginErrorContainer(LoginErrorType.AuthIsBlocked(errorCode)))
            viewState.hideProgress()
        }
    }

    override fun onServerDetails(details: String) {
        presenterScope.launch {
            viewState.hidePasswordError()
            viewState.showLoginErrors(LoginErrorContainer(LoginErrorType.LoginError(details)))
            viewState.hideProgress()
        }
    }

    override fun onWarning(message: String) {
        presenterScope.launch {
            viewState.hidePasswordError()
            viewState.showLoginErrors(LoginErrorContainer(LoginErrorType.UserScheduledToDelete(message)))
            viewState.hideProgress()
        }
    }

    override fun onSuccess() {
        presenterScope.launch {
            // The flag is saved and sync is started before the password is wiped, and navigation
            // comes last.
            saveWelcomeShown()
            ServiceLocator.getInstance().syncServiceHelper.startPendingProfileAndBulkSync(storage)
            wipePassword()
            viewState.showSocialLogin()
        }
    }

    override fun onSignInError(message: String) {
        presenterScope.launch {
            viewState.hidePasswordError()
            viewState.showLoginErrors(LoginErrorContainer(LoginErrorType.SignInInvalidCredentials(message)))
            viewState.hideProgress()
        }
    }

    override fun onCancelled() {
        presenterScope.launch {
            viewState.hidePasswordError()
            viewState.showLoginErrors(LoginErrorContainer(LoginErrorType.CannotInitializeClientSession))
            viewState.hideProgress()
        }
    }

    override fun onSyncError(message: String) {
        presenterScope.launch {
            viewState.hidePasswordError()
            viewState.showLoginErrors(LoginErrorContainer(LoginErrorType.AppIsOutDated(message)))
            viewState.hideProgress()
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Runs once per presenter, not on each attach. Most failure callbacks and onResendCode
        // hide it again.
        viewState.showProgress()
    }

    override fun onNetworkFailure() {
        presenterScope.launch {
            viewState.hidePasswordError()
            viewState.showLoginErrors(LoginErrorContainer(LoginErrorType.SignInUnexpectedError))
            viewState.hideProgress()
        }
    }
}
