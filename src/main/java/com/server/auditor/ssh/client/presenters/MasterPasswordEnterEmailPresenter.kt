package com.server.auditor.ssh.client.presenters

import android.util.Patterns
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.MasterPasswordEnterEmailView
import com.server.auditor.ssh.client.help.HelpArticle
import com.server.auditor.ssh.client.models.account.EnterpriseSingleSignOnAuthentication
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

/**
 * The email step before the master password of an enterprise single sign-on account: the email
 * must be valid to go on; going on passes the reCAPTCHA check and then the enterprise sign-in
 * page, whose one-time token leads to the password screen. The secondary action leads to signing
 * out, once the user confirms it.
 */
class MasterPasswordEnterEmailPresenter(
    initialEmail: String
) : MvpPresenter<MasterPasswordEnterEmailView>() {

    private var email: String = initialEmail.trim()

    private val isEmailValid: Boolean
        get() = email.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()

    override fun onFirstViewAttach() {
        presenterScope.launch {
            if (email.isNotEmpty()) {
                viewState.setEmailText(email)
            }
            viewState.setNextButtonEnabled(isEmailValid)
            viewState.onScreenReady()
            viewState.requestEmailFocus()
        }
    }

    fun onEmailChanged(text: String) {
        email = text.trim()
        viewState.showEmailError(null)
        viewState.setNextButtonEnabled(isEmailValid)
    }

    fun onPrimaryActionClick() {
        if (!isEmailValid) {
            viewState.showEmailError(HelpArticle.StringResource(R.string.master_password_email_invalid))
            return
        }
        viewState.clearEmailFocus()
        viewState.setNextButtonEnabled(false)
        viewState.showProgress()
        viewState.startRecaptcha()
    }

    /**
     * The enterprise sign-in address for the email's domain comes from the single sign-on service,
     * which this build has no client for; the step ends with an error and the email can be sent
     * again.
     */
    fun onRecaptchaTokenReceived(token: String) {
        viewState.hideProgress()
        viewState.setNextButtonEnabled(isEmailValid)
        viewState.showGenericError()
    }

    fun onRecaptchaErrorReceived() {
        viewState.hideProgress()
        viewState.setNextButtonEnabled(isEmailValid)
        viewState.showUnexpectedError()
    }

    fun onSuccessfulWebAuth(token: String) {
        viewState.hideProgress()
        if (token.isBlank()) {
            viewState.setNextButtonEnabled(isEmailValid)
            viewState.showUnexpectedError()
            return
        }
        viewState.navigateToPasswordScreen(EnterpriseSingleSignOnAuthentication(email, token))
    }

    fun onErrorWebAuth(errorCode: Int?) {
        viewState.hideProgress()
        viewState.setNextButtonEnabled(isEmailValid)
        viewState.showUnexpectedError()
    }

    fun onSecondaryActionClick() {
        viewState.navigateToLogoutFlow()
    }

    fun onSecondaryActionResultReceived(confirmed: Boolean) {
        if (confirmed) {
            viewState.finishWithResult()
        }
    }

    fun onBackPressed() {
        viewState.navigateToLogoutFlow()
    }
}
