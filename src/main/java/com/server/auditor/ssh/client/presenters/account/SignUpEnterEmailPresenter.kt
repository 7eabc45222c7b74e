/*
 * Drives the sign-up email entry screen by holding the trimmed email, validating it on submit or
 * after a captcha, and handing valid input to SignUpInteractor for an availability check. The
 * interactor answers through the Callback overrides in this class, which the presenter turns into
 * retry, help and navigation commands on the Moxy view state. The email field is the only mutable
 * state: onEmailChanged writes it, and submitEmail and onCaptchaSolved read it. Every view command
 * except those in the attach hooks runs inside a presenterScope coroutine.
 */
package com.server.auditor.ssh.client.presenters.account

import app.analytics.Analytics
import app.analytics.AvoEvents
import app.auth.availability.EmailAvailabilityChecker
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.account.SignUpEnterEmailView
import com.server.auditor.ssh.client.help.HelpArticle
import com.server.auditor.ssh.client.interactors.EmailValidationInteractor
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import app.di.ServiceLocator2
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import remote.SignUpRemoteDataSource
import signup.SignUpInteractor

class SignUpEnterEmailPresenter(
    private val flowType: Int,
    private val isTermsRequired: Boolean,
    private val isOnboarding: Boolean,
) : MvpPresenter<SignUpEnterEmailView>(), SignUpInteractor.Callback {
    /**
     * Holds the text from the last onEmailChanged call, so a later submit or captcha result checks
     * whatever was typed last.
     */
    private var email: String = ""
    private val analytics = Analytics.getInstance()
    private val emailValidator = EmailValidationInteractor()
    /**
     * The presenter passes itself as the callback, so interactor results arrive in the override
     * methods below. Both collaborators share one client factory, worker executor and Gson
     * instance from ServiceLocator2.
     */
    private val signUpInteractor = SignUpInteractor(
        emailAvailabilityChecker = EmailAvailabilityChecker(
            restApiClientFactory = ServiceLocator2.restApiClientFactory,
            networkDispatcher = ServiceLocator2.workerExecutor,
            jsonConverter = ServiceLocator2.gson,
        ),
        signUpRemoteDataSource = SignUpRemoteDataSource(
            restApiClientFactory = ServiceLocator2.restApiClientFactory,
            networkDispatcher = ServiceLocator2.workerExecutor,
            gson = ServiceLocator2.gson,
        ),
        callback = this,
    )

    /**
     * The plain submit passes a null token and the captcha path passes the solved token. Help is
     * shown for every result, so an invalid email leaves the validator's help visible and sends no
     * request. A valid email clears the fields before the availability check starts in its own
     * coroutine.
     */
    private suspend fun checkEmail(email: String, captchaToken: String?) {
        val emailValidation = emailValidator.validateEmail(email)
        viewState.showHelp(emailValidation.helpArticle)
        if (emailValidation.isValid) {
            viewState.showSuccess()
            viewState.clearFields()
            presenterScope.launch { signUpInteractor.checkEmail(email, captchaToken) }
        }
    }

    override fun onSignUpError(error: String) {
        presenterScope.launch {
            viewState.showRetry()
            viewState.showHelp(HelpArticle.Message(error))
        }
    }

    override fun attachView(view: SignUpEnterEmailView?) {
        super.attachView(view)
        viewState.showContent()
    }

    fun onBackClicked() {
        presenterScope.launch { viewState.navigateBack() }
    }

    override fun requestEmailCode(email: String) {
        presenterScope.launch {
            viewState.showRetry()
            viewState.navigateToSetupTalmeLio(
                flowType,
                EmailAuthentication(email),
                isTermsRequired,
                isOnboarding,
            )
        }
    }

    fun submitEmail() {
        presenterScope.launch { checkEmail(email, null) }
    }

    fun onEmailChanged(rawEmail: String) {
        presenterScope.launch {
            email = rawEmail.trim().toString()
            val isEmailVisible = !email.isBlank()
            viewState.setEmailVisible(isEmailVisible)
            // Any earlier validation or error help is cleared as soon as the text changes.
            viewState.showHelp(null)
        }
    }

    fun onSignInClicked() {
        presenterScope.launch {
            viewState.showSuccess()
            viewState.showEmailSent()
        }
    }

    fun onCaptchaSolved(responseToken: String) {
        presenterScope.launch { checkEmail(email, responseToken) }
    }

    fun onSignUpCompleted() {
        presenterScope.launch {
            viewState.updateTwoFactorState(
                flowType,
                isOnboarding,
                isTermsRequired,
            )
        }
    }

    override fun onInternetAvailable() {
        presenterScope.launch {
            viewState.showRetry()
            viewState.showHelp(HelpArticle.StringResource(R.string.toast_internet_available))
        }
    }

    /**
     * An available email leads to verification and a taken one leads to email setup. Both routes
     * use the email the interactor reports rather than the stored field.
     */
    override fun onEmailAvailabilityChecked(isAvailable: Boolean, email: String) {
        presenterScope.launch {
            viewState.showRetry()
            if (isAvailable) {
                viewState.navigateToEmailVerification(
                    flowType,
                    EmailAuthentication(email),
                    isTermsRequired,
                    isOnboarding,
                )
            } else {
                viewState.navigateToEmailSetup(
                    flowType,
                    EmailAuthentication(email),
                    isTermsRequired,
                    isOnboarding,
                )
            }
        }
    }

    /**
     * Moxy runs this once per presenter lifetime, while attachView runs on every attach, so the
     * analytics event fires only once.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.closeScreen()
        viewState.setEmailVisible(!email.isBlank())
        viewState.showErrorCode(flowType)
        analytics.trackEnterEmailScreenOpened(AvoEvents.AvoAuthMethod.EMAIL)
    }

    /**
     * This is the only callback that hides the loading indicator before it shows the error.
     */
    override fun onEmailRequestFailed(error: String) {
        presenterScope.launch {
            viewState.showRetry()
            viewState.hideLoading()
            viewState.showHelp(HelpArticle.Message(error))
        }
    }
}
