package com.server.auditor.ssh.client.presenters

import app.analytics.Analytics
import app.di.ServiceLocator2
import app.security.PasswordBreachChecker
import app.security.PasswordStrengthChecker
import app.signout.PasswordChangeHandler
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.contracts.ChangePasswordView
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import sync3.PasswordBreachChecker as PasswordBreachRepository

/**
 * The change of the account's password: the new password must be strong enough (score 3 of 4, as
 * at sign-up) and not found in known breaches; PasswordChangeHandler then runs the change through
 * the sync service, with the two-factor code where the account asks one. The passwords are handed on as the sign-in does: the Base64 text of their UTF-8.
 */
class ChangePasswordPresenter : MvpPresenter<ChangePasswordView>(), PasswordChangeHandler.ChangePasswordListener {

    private val strengthChecker = PasswordStrengthChecker()
    private val breachChecker = PasswordBreachChecker(PasswordBreachRepository(ServiceLocator2.workerExecutor), Analytics.getInstance())
    private var handler: PasswordChangeHandler? = null
    private var strengthJob: Job? = null

    /** The two-factor code the change is sent with; empty until the code step gives one. */
    private var twoFactorCode = ""
    private var oldPassword = ByteArray(0)
    private var newPassword = ByteArray(0)

    /** The new password's strength, 0 to 4, as the strength bar shows it. */
    var score = 0
        private set

    override fun onFirstViewAttach() {
        viewState.initView()
        viewState.updateConfirmButtonState(false)
        viewState.showKeyboard()
    }

    fun onOldPasswordChanged(password: ByteArray) {
        oldPassword.fill(0)
        oldPassword = password
        viewState.updateConfirmButtonState(canContinue())
    }

    fun onNewPasswordChanged(password: ByteArray) {
        newPassword.fill(0)
        newPassword = password
        strengthJob?.cancel()
        strengthJob = presenterScope.launch {
            val email = TermiusStorage.getInstance().apiKey?.username
            val feedback = strengthChecker.getFeedback(password, listOfNotNull(email))
            score = feedback.score
            viewState.updateInputFieldError(feedback.warnings.firstOrNull() ?: feedback.suggestions.firstOrNull())
            viewState.updateConfirmButtonState(canContinue())
        }
    }

    private fun canContinue() = oldPassword.isNotEmpty() && newPassword.isNotEmpty() && score >= MIN_SCORE

    fun onContinueClicked() {
        if (!canContinue()) return
        viewState.updateConfirmButtonState(false)
        viewState.showProgressDialog()
        presenterScope.launch {
            if (breachChecker.checkBreach(newPassword) == PasswordBreachChecker.BreachResult.Breached) {
                viewState.hideProgressDialog()
                viewState.updateInputFieldError(text(R.string.change_password_breached))
                return@launch
            }
            handler = PasswordChangeHandler(this@ChangePasswordPresenter)
                .apply { start(newPassword.copyOf(), oldPassword.copyOf(), twoFactorCode) }
        }
    }

    /** The code step's code: the change is sent again with it. */
    fun onTwoFactorCode(code: String) {
        twoFactorCode = code
        onContinueClicked()
    }

    fun onBackClicked() {
        viewState.navigateUp()
    }

    private fun done(show: ChangePasswordView.() -> Unit) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.updateConfirmButtonState(canContinue())
            viewState.show()
        }
    }

    override fun onSuccess() {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.finishWithSuccess()
        }
    }

    /** Sent without a code, the account asks one (the code step); a code sent is refused, and asked again next time. */
    override fun showOtpError(errorMessage: String) {
        val asked = twoFactorCode.isEmpty()
        twoFactorCode = ""
        done { if (asked) showEmptyTokenError() else showErrorSnackBar(errorMessage) }
    }

    override fun onCancelled() = done { }

    override fun onConnectionError() = done { showNetworkError() }

    override fun onInvalidRequest(message: String) = done { showBadRequestError() }

    override fun onAuthBlocked() = done { showChangePasswordBlocked() }

    override fun onThrottled(throttlingSeconds: Int) = done { showThrottlingError(throttlingSeconds) }

    override fun onFailure(message: String) = done { showChangePasswordError() }

    override fun onUnknownError() = done { showUnexpectedError() }

    override fun onDestroy() {
        handler?.cancel()
        oldPassword.fill(0)
        newPassword.fill(0)
        super.onDestroy()
    }

    private fun text(id: Int) = TermiusApplication.getInstance().getString(id)

    private companion object {
        const val MIN_SCORE = 3
    }
}
