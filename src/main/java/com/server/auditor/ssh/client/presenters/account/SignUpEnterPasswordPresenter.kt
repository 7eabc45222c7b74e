/*
 * Drives a password-entry screen that checks a typed password, then signs the user up and
 * immediately signs them in with the same password. Each edit is converted to bytes, scored for
 * strength against the account email, and the result enables or disables the form. A separate
 * breach check runs on request. Sign-up goes through `accountInteractor`, whose success callback
 * starts sign-in through `authenticationInteractor`; sign-in success ends in `initializeScreen`.
 * The shared `password` array is copied before any hand-off and zeroed whenever the screen resets,
 * is cancelled or is destroyed.
 */
package com.server.auditor.ssh.client.presenters.account

import app.analytics.Analytics
import android.text.Editable
import app.api.SyncRepository
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.contracts.account.AccountFormView
import com.server.auditor.ssh.client.interactors.IntroductoryOfferInteractor
import com.server.auditor.ssh.client.interactors.PasswordValidationInteractor
import com.server.auditor.ssh.client.interactors.RecoveryInteractor
import com.server.auditor.ssh.client.interactors.survey.SurveyInteractor
import com.server.auditor.ssh.client.models.account.AuthenticationModel
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import com.server.auditor.ssh.client.models.account.EnterpriseSingleSignOnAuthentication
import com.server.auditor.ssh.client.models.account.FirebaseSingleSignOnAuthentication
import com.server.auditor.ssh.client.models.account.SecurityToken
import com.server.auditor.ssh.client.synchronization.api.models.MobileDeviceHelper
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.AuthyTokenErrorModel
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.MinimalVersionErrorModel
import app.crypto.Base64Encoder
import app.device.MobileDeviceFactory
import app.di.ServiceLocator2 as AppDependencies
import app.di.ServiceLocator
import sync2.IdentitySyncSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import account.GenericLoginPresenter
import account.SignUpPresenter as SignUpClient
import moxy.MvpPresenter
import moxy.presenterScope
import sync3.PasswordBreachChecker as PasswordBreachRepository
import sync3.PlayIntegrityNonceFetcher
import app.security.PasswordBreachChecker
import app.security.PasswordStrengthChecker
import app.settings2.ApiKeyStorage
import app.settings2.CryptoSession
import app.settings2.EncryptionHelper
import app.settings2.AppStartupReporter
import app.signup.SignInPresenter
import app.signup.SignUpPresenter
import sync.SyncDeviceActivator
import app.teammember.TeamSwitchCleaner

/**
 * `isSignUp` picks the sign-up or sign-in variant of messages, device activation and analytics.
 * `isEnterpriseFlow` is both shown to the view and saved as the sync-identity setting after
 * sign-up. `mode` is compared against 109 and reported to analytics.
 */
class SignUpEnterPasswordPresenter(
    private val mode: Int,
    private val authenticationModel: AuthenticationModel,
    private val isSignUp: Boolean,
    private val isEnterpriseFlow: Boolean,
) : MvpPresenter<AccountFormView>(), SignUpPresenter.SignUpCallback, SignInPresenter.SignInCallback {

    companion object

    private val storage: TermiusStorage = TermiusStorage.getInstance()
    private val analytics: Analytics = Analytics.getInstance()
    private val passwordChecker: PasswordValidationInteractor = PasswordValidationInteractor()
    private val keyRepository = PasswordStrengthChecker()
    /**
     * Breach checker built on a repository that runs on the shared worker executor. It reports a
     * Breached, Safe, CheckFailed or Skipped result to `verifyPassword`.
     */
    private val passwordInteractor = PasswordBreachChecker(
        PasswordBreachRepository(AppDependencies.workerExecutor),
        analytics
    )
    private val recoveryInteractor =
        RecoveryInteractor(
            PlayIntegrityNonceFetcher(
                AppDependencies.restApiClientFactory,
                AppDependencies.workerExecutor
            )
        )

    /**
     * Receives this presenter as its callback, so `onSignUpSuccess` and the sign-up error
     * callbacks below are driven by it.
     */
    private val accountInteractor: SignUpPresenter = SignUpPresenter(
        SignUpClient(),
        EncryptionHelper(),
        analytics,
        this
    )
    /**
     * Runs sign-in inside `presenterScope` with this presenter as its callback, so its outcome
     * arrives through the `onSuccess` and error overrides.
     */
    private val authenticationInteractor = SignInPresenter(
        GenericLoginPresenter(),
        SyncRepository(
            AppDependencies.restApiClientFactory,
            AppDependencies.workerExecutor,
            AppDependencies.gson
        ),
        EncryptionHelper(),
        CryptoSession(),
        MobileDeviceFactory(MobileDeviceHelper(), storage.keyValueStorage),
        ApiKeyStorage(storage.keyValueStorage, storage),
        AppStartupReporter(analytics, Dispatchers.Main),
        ServiceLocator.getInstance().syncServiceHelper,
        storage,
        TeamSwitchCleaner(TermiusStorage.getInstance()),
        analytics,
        presenterScope,
        callback = this
    )
    private val syncController = SyncDeviceActivator(
        ServiceLocator.getInstance().syncServiceHelper
    )
    private val settingsInteractor = IdentitySyncSettings(
        storage.insensitiveKeyValueRepository
    )
    private val surveyInteractor: SurveyInteractor = AppDependencies.surveyInteractor
    private val trustedDeviceInteractor: IntroductoryOfferInteractor =
        IntroductoryOfferInteractor(storage)
    /**
     * Holds the latest strength score from `keyRepository`, not a count of tries. It is reset to 0
     * when the password is found breached.
     */
    private var attempts = 0
    /**
     * Job of the latest strength check, kept so a newer edit can cancel it.
     */
    private var loadJob: Job? = null
    /**
     * Job of the latest breach check, kept so a newer check or edit can cancel it.
     */
    private var verifyJob: Job? = null
    /**
     * Starts empty and is replaced on every edit. It is zeroed by `clearPassword` on reset,
     * cancel, destroy and after sign-in success.
     */
    private var password: ByteArray = ByteArray(0)

    // <editor-fold defaultstate="collapsed" desc="Private API">
    private fun markWelcomeShown() {
        // Stores `true` under the `WelcomeScreenPresenter.SOURCE_NAME` key in the insensitive
        // store.
        storage.insensitiveKeyValueRepository
            .edit()
            .putBoolean(WelcomeScreenPresenter.SOURCE_NAME, true)
            .apply()
    }

    private fun signUpWithPassword() {
        viewState.showSuccess()
        // The coroutine gets its own copy, so a later `clearPassword` zeroing the field's array
        // cannot blank the password mid sign-in.
        val safePassword = password.copyOf()
        presenterScope.launch {
            authenticationInteractor.startSignIn(authenticationModel, safePassword)
        }
    }

    private fun signUpWithToken(token: SecurityToken?) {
        viewState.showSuccess()
        val password = password.copyOf()
        // Only an `EmailAuthentication` carries the token, through a copy of the model. SSO models
        // are passed unchanged and the token is dropped.
        val model = if (authenticationModel is EmailAuthentication) {
            authenticationModel.copy(token = token)
        } else {
            authenticationModel
        }
        // Called synchronously. The outcome returns through the sign-up callbacks, and success
        // chains into `signUpWithPassword`.
        accountInteractor.startSignUp(model, password, isSignUp)
    }

    private fun clearPassword() {
        password.fill(0)
    }

    private fun toPasswordBytes(editable: Editable?): ByteArray {
        // Whitespace-only input is treated like no input and yields an empty array, as does a null
        // `Editable`.
        return if (editable == null || editable.isBlank()) {
            ByteArray(0)
        } else {
            val chars = CharArray(editable.length)
            editable.getChars(0, editable.length, chars, 0)
            // Round-trips the password through bytes, wiping every intermediate buffer
            val encoded = Base64Encoder.encode(chars)
            chars.fill('\u0000')
            val decoded = Base64Encoder.decode(encoded)
            encoded.fill(0)
            val result = Base64Encoder.encode(decoded)
            decoded.fill('\u0000')
            result
        }
    }

    /**
     * Passes only when the validator accepts the password and the stored score is at least 3. For
     * example, a score of 2 gives false and a score of 4 gives true.
     */
    private fun isPasswordValid(): Boolean {
        val rules = listOf(passwordChecker.validatePassword(password))
        if (rules.any { !it.isValid }) return false
        return isAttemptsExceeded()
    }

    private fun isAttemptsExceeded(): Boolean {
        return attempts >= 3
    }

    /**
     * Runs after sign-in success. It activates sync for sign-up, resets the survey, moves the view
     * on and wipes the password before showing the sign-up or sign-in message.
     */
    private fun initializeScreen() {
        syncController.setDeviceActivated(isSignUp)
        // The new account's refresh the sign-in left pending, as the two-factor sign-in starts it.
        ServiceLocator.getInstance().syncServiceHelper.startPendingProfileAndBulkSync(storage)
        surveyInteractor.reset()
        // Mode 109 always records the welcome flag. It shows the introductory-offer dialog only
        // for sign-in, because `showTrustedDevicePopup` also requires `!isSignUp`.
        if (mode == 109)
            markWelcomeShown()
        val showTrustedDevicePopup =
            mode == 109 && !isSignUp
        viewState.showEmptyState()
        viewState.navigateToNext()
        clearPassword()
        if (isSignUp) {
            viewState.showMessageRes(3)
        } else {
            viewState.showMessageRes(2)
        }
        if (showTrustedDevicePopup) {
            trustedDeviceInteractor.isIntroductoryOfferNeeded  = true
            viewState.showDialog()
        }
    }

    private fun verifyPassword() {
        // A previous check still running is cancelled, so its result cannot overwrite the UI after
        // a newer one starts.
        verifyJob?.cancel()
        verifyJob = presenterScope.launch {
            viewState.setRefreshing(false)
            viewState.setEnabled(false)
            viewState.setSaveButtonEnabled(false)
            viewState.setProgressVisible(true)
            when (val result = passwordInteractor.checkBreach(password)) {
                PasswordBreachChecker.BreachResult.Breached -> {
                    // Zeroing the score makes `isPasswordValid` false until the next edit
                    // re-scores the password.
                    attempts = 0
                    viewState.showErrorRes(attempts)
                    viewState.setLoginEnabled(false)
                    viewState.clearFields()
                }

                // A failed or skipped check does not block the user; it only hides the keyboard.
                PasswordBreachChecker.BreachResult.CheckFailed,
                PasswordBreachChecker.BreachResult.Skipped -> {
                    viewState.hideKeyboard()
                }

                PasswordBreachChecker.BreachResult.Safe -> {
                    viewState.showPasswordNotBreached()
                }
            }
            // In every branch the save button ends disabled and the progress indicator hidden.
            viewState.setSaveButtonEnabled(false)
            viewState.setProgressVisible(false)
        }
    }

    private fun validateEmails() {
        // Both jobs are cancelled because a breach result for the previous password no longer
        // applies to the new one.
        verifyJob?.cancel()
        loadJob?.cancel()
        loadJob = presenterScope.launch {
            viewState.setProgressVisible(false)
            val email = when (val authenticationModel = authenticationModel) {
                is EmailAuthentication -> authenticationModel.email
                is EnterpriseSingleSignOnAuthentication -> authenticationModel.email
                is FirebaseSingleSignOnAuthentication -> authenticationModel.email
            }
            // A blank email is dropped, so the strength check then receives an empty list.
            val emails = listOf(email).filterNot { it.isBlank() }
            val result = keyRepository.getFeedback(password, emails)
            // The score feeds both `isPasswordValid` and `isAttemptsExceeded` below, so it must be
            // stored before those calls.
            attempts = result.score
            viewState.showErrorRes(attempts)
            viewState.setLoginEnabled(isPasswordValid())
            val firstEmailError = result.warnings.firstOrNull()
            val firstDetailError = result.suggestions.firstOrNull()
            if (firstEmailError != null) viewState.showHint(firstEmailError)
            if (firstDetailError != null) viewState.showTitle(firstDetailError)
            // Only non-blank texts count as errors. An empty first warning is still passed to
            // `showHint` but does not disable anything.
            val emailsError = firstEmailError != null && !firstEmailError.isBlank()
            val detailsError =
                firstDetailError != null && !firstDetailError.isBlank()
            viewState.setEnabled(!emailsError && detailsError)
            // Save is enabled only with no warning, no suggestion and a score of at least 3. For
            // example, score 3 with a non-blank suggestion leaves it disabled.
            viewState.setSaveButtonEnabled(!emailsError && !detailsError && isAttemptsExceeded())
            viewState.setRefreshing(emailsError)
        }
    }

    private fun trackSignUpEvent() {
        // Sign-in flows send no sign-up event.
        if (!isSignUp) return
        val email = when (val authenticationModel = authenticationModel) {
            is EmailAuthentication -> authenticationModel.email
            is EnterpriseSingleSignOnAuthentication -> authenticationModel.email
            is FirebaseSingleSignOnAuthentication -> authenticationModel.email
        }
        val source = analytics.getOnboardingSource(mode)
        val method = analytics.getAuthenticationMethod(authenticationModel)
        analytics.trackSignUp(email, source, method, false, "14")
    }
    // </editor-fold desc="Private API">

    override fun onSrpFailed() {
        presenterScope.launch {
            viewState.showEmptyState()
            viewState.showConfirmation()
        }
    }

    override fun onLoginRequired() {
        presenterScope.launch {
            viewState.showEmptyState()
            viewState.showErrorDialog(null)
        }
    }

    override fun showSignUpError(message: String) {
        presenterScope.launch {
            viewState.showEmptyState()
            viewState.showWarning(message)
        }
    }

    /**
     * Order matters: the event is tracked and the sync-identity setting saved before sign-in
     * starts with the same password.
     */
    override fun onSignUpSuccess() {
        presenterScope.launch {
            trackSignUpEvent()
            settingsInteractor.setSyncIdentities(isEnterpriseFlow)
            signUpWithPassword()
        }
    }

    override fun showUserAlreadyExists(message: String) {
        presenterScope.launch {
            viewState.showEmptyState()
            viewState.navigateBack()
        }
    }

    override fun onRetry() {
        presenterScope.launch {
            viewState.showEmptyState()
            viewState.hideError()
        }
    }

    override fun showMessage(message: String) {
        presenterScope.launch {
            viewState.showEmptyState()
            viewState.showMessage(message)
        }
    }

    override fun onAuthyTokenError(error: AuthyTokenErrorModel) {
        presenterScope.launch {
            viewState.showEmptyState()
            viewState.showConfirmation()
        }
    }

    override fun onErrorMessage(message: String) {
        presenterScope.launch {
            viewState.showEmptyState()
            viewState.showMessage(message)
        }
    }

    override fun onCancelled() {
        // Do nothing
    }

    override fun onUnauthorized() {
        presenterScope.launch {
            viewState.showEmptyState()
            viewState.showConfirmation()
        }
    }

    override fun onTimeout() {
        presenterScope.launch {
            viewState.showEmptyState()
            viewState.hideError()
        }
    }

    /**
     * Shows the same empty state and confirmation as `onSrpFailed`.
     */
    override fun showNetworkError() {
        presenterScope.launch {
            onSrpFailed()
        }
    }

    override fun onMinimalVersionError(error: MinimalVersionErrorModel) {
        presenterScope.launch {
            viewState.showEmptyState()
            viewState.showMessage(error.toString())
        }
    }

    override fun onNetworkFailure() {
        presenterScope.launch {
            viewState.showEmptyState()
            viewState.showConfirmation()
        }
    }

    override fun showEmailError(message: String) {
        presenterScope.launch {
            viewState.showEmptyState()
            viewState.showProgress()
        }
    }

    /**
     * Calls `showNetworkError` on the view state each time a view attaches, not only the first
     * time.
     */
    override fun attachView(view: AccountFormView) {
        super.attachView(view)
        viewState.showNetworkError()
    }

    override fun onDetailsError(details: String) {
        presenterScope.launch {
            viewState.showEmptyState()
            viewState.showMessage(details)
        }
    }

    override fun onErrorCode(code: Int?) {
        presenterScope.launch {
            viewState.showEmptyState()
            viewState.showErrorDialog(code)
        }
    }

    override fun onServerDetails(details: String) {
        presenterScope.launch {
            viewState.showEmptyState()
            viewState.showMessage(details)
        }
    }

    override fun onSignInError(message: String) {
        presenterScope.launch {
            viewState.showEmptyState()
            viewState.showMessage(message)
        }
    }

    /**
     * Sign-in success finishes the flow by resetting the screen through `initializeScreen`.
     */
    override fun onSuccess() {
        initializeScreen()
    }

    override fun onWarning(message: String) {
        presenterScope.launch {
            viewState.showEmptyState()
            viewState.showMessage(message)
        }
    }

    override fun onSessionExpired() {
        presenterScope.launch {
            viewState.showEmptyState()
            viewState.showConfirmation()
        }
    }

    override fun onSyncError(message: String) {
        presenterScope.launch {
            viewState.showEmptyState()
            viewState.showMessage(message)
        }
    }

    override fun onLoggedOut() {
        presenterScope.launch {
            viewState.showEmptyState()
            viewState.showConfirmation()
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Public API">
    fun updateViewState() {
        // Rebuilds the form for the current mode and flags and discards any typed password.
        presenterScope.launch {
            viewState.showAccountFields(mode, isEnterpriseFlow, isSignUp)
            viewState.navigateToNext()
            clearPassword()
        }
    }

    fun onCancelClicked() {
        presenterScope.launch {
            viewState.finishScreen()
            viewState.navigateToNext()
            clearPassword()
        }
    }

    /**
     * The password bytes are zeroed even when the presenter ends without reaching sign-in.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewState.navigateToNext()
        clearPassword()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
        // Records which authentication method the screen was shown for, once per first attach.
        analytics.trackPasswordScreenShown(analytics.getAuthenticationMethod(authenticationModel))
    }

    fun onVerifyRequested() {
        presenterScope.launch {
            verifyPassword()
        }
    }

    fun onEnterClicked() {
        presenterScope.launch {
            when {
                // SSO models start sign-up directly without a security token once the password
                // passes. An invalid password makes Enter do nothing.
                authenticationModel is FirebaseSingleSignOnAuthentication || authenticationModel is EnterpriseSingleSignOnAuthentication -> {
                    if (!isPasswordValid()) return@launch
                   signUpWithToken(null)
                }

                // For email accounts, Enter does not sign up. It only looks up a recovery
                // password. Email sign-up starts from `onReCaptchaSolved` or
                // `onPlayIntegrityResult`. An invalid email password falls through and does
                // nothing.
                isPasswordValid() -> {
                    viewState.showSuccess()
                    // A found recovery password is shown. Any other result shows the empty state
                    // and progress.
                    when (val result = recoveryInteractor.loadRecoveryPassword()) {
                            is RecoveryInteractor.HistoryCommandSource.Found -> {
                                viewState.showPassword(result.password)
                            }
                            else -> {
                                viewState.showEmptyState()
                                viewState.showProgress()
                            }
                        }
                }
            }
        }
    }

    fun onPasswordChanged(it: Editable?) {
        presenterScope.launch {
            viewState.showMessage(null)
            // The field is replaced before `validateEmails` runs, so scoring always sees the
            // newest bytes.
            password = toPasswordBytes(it)
            validateEmails()
        }
    }

    fun onHelpRequested() {
        presenterScope.launch {
            viewState.showEmptyState()
            viewState.hideProgress()
        }
    }

    /**
     * Wraps the solved reCAPTCHA response as the sign-up token. It only reaches the request for
     * email accounts.
     */
    fun onReCaptchaSolved(responseToken: String) {
        presenterScope.launch {
            val token = SecurityToken.ReCaptchaToken(responseToken)
            signUpWithToken(token)
        }
    }

    fun onRecaptchaFailed() {
        presenterScope.launch {
            viewState.showEmptyState()
            viewState.showProgress()
        }
    }

    /**
     * Same path as reCAPTCHA, with a Play Integrity token attached to the email sign-up request.
     */
    fun onPlayIntegrityResult(integrityToken: String) {
        presenterScope.launch {
            val token = SecurityToken.PlayIntegrityToken(integrityToken)
            signUpWithToken(token)
        }
    }
    // </editor-fold desc="Public API">
}
