package com.server.auditor.ssh.client.presenters.account

import app.di.ServiceLocator2
import app.signup.SsoLoginHandler
import app.ui.TimeFormatter
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.contracts.account.SsoAuthView
import com.server.auditor.ssh.client.interactors.EmailValidationInteractor
import com.server.auditor.ssh.client.models.account.EnterpriseSingleSignOnAuthentication
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import wi.DomainSsoAuthUrlRepository
import wi.DomainSsoTokenRepository

/**
 * The enterprise single sign-on email screen: the email is checked as the other email screens check
 * it, the server gives the address of its domain's identity provider, whose page the user signs in
 * on; the code the page ends with is traded for the token the password screen signs in with.
 * Written from [SsoAuthView] and [SsoLoginHandler]'s callback; the screen's arguments are those of
 * its directions (feature type and the two flow switches), handed on to the password screen.
 */
class EnterpriseSingleSignOnEnterEmailPresenter(
    private val featureType: Int,
    private val needCreateTrialAccount: Boolean,
    private val needSyncKeysAndPasswords: Boolean
) : MvpPresenter<SsoAuthView>(), SsoLoginHandler.SsoLoginCallback {

    private val context get() = TermiusApplication.getAppContext()
    private val emailValidator = EmailValidationInteractor()
    private val ssoLoginHandler = SsoLoginHandler(
        DomainSsoAuthUrlRepository(ServiceLocator2.workerExecutor, ServiceLocator2.gson),
        DomainSsoTokenRepository(ServiceLocator2.workerExecutor, ServiceLocator2.gson),
        this
    )
    private var email = ""

    fun onContinue(typed: String) {
        val rule = emailValidator.validateEmail(typed.trim())
        viewState.showHelp(rule.helpArticle)
        if (!rule.isValid) return
        email = typed.trim()
        viewState.showSsoProgress()
        presenterScope.launch { ssoLoginHandler.loadSsoAuthUrl(email) }
    }

    /** The identity provider's page ended, with its code or without one (left). */
    fun onIdentityProviderResult(code: String?) {
        viewState.showSsoProgress()
        presenterScope.launch { ssoLoginHandler.requestSsoToken(code.orEmpty()) }
    }

    fun onBack() {
        viewState.navigateBack()
    }

    override fun onAuthUrlReady(url: String) {
        viewState.hideLoading()
        viewState.showUrl(url)
    }

    override fun onTokenReceived(token: String) {
        viewState.hideLoading()
        viewState.showSsoAuthentication(
            featureType, EnterpriseSingleSignOnAuthentication(email, token), needCreateTrialAccount, needSyncKeysAndPasswords
        )
    }

    override fun onCancelled() {
        viewState.showRetry()
        viewState.showMessage(context.getString(R.string.account_sso_cancelled))
    }

    override fun onFailed(error: String?) = fail(error)

    override fun onTokenFailed(error: String?) = fail(error)

    override fun onRequiredSignIn(error: String?) = fail(error)

    override fun onAccountNotLinked() = fail(context.getString(R.string.account_sso_not_linked))

    override fun onSignUp() = fail(context.getString(R.string.account_sso_no_account))

    override fun onThrottled(secondsRemaining: Int) = fail(
        context.getString(R.string.new_crypto_migration_security_token_throttled_mm_ss, TimeFormatter.formatDuration(secondsRemaining))
    )

    override fun onNoAction() = fail(null)

    override fun onUnexpectedResponse() = fail(null)

    override fun onUnknownError() = fail(null)

    private fun fail(error: String?) {
        viewState.hideLoading()
        viewState.showSsoError(error ?: context.getString(R.string.login_registration_unexpected_error))
    }
}
