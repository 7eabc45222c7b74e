/*
 * Drives the enter-email step of sign-in. It tracks the typed address and validates it on submit.
 * A valid address goes to SignUpInteractor, which reports back through the Callback methods this
 * presenter implements. Every view update runs inside presenterScope.launch. Each Callback
 * override first calls onResendSuccess and then shows either a help message or the next screen,
 * passing along the mode, isRegistration and isNewUser given to the constructor.
 */
package com.server.auditor.ssh.client.presenters.account

import app.analytics.Analytics
import app.analytics.AvoEvents
import signup.SignUpInteractor
import app.auth.availability.EmailAvailabilityChecker
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.account.EmailAuthenticationView
import com.server.auditor.ssh.client.help.HelpArticle
import com.server.auditor.ssh.client.interactors.EmailValidationInteractor
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import app.di.ServiceLocator2
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import remote.SignUpRemoteDataSource

class SignInEnterEmailPresenter(
    private val mode: Int,
    private val isNewUser: Boolean,
    private val isRegistration: Boolean
) : MvpPresenter<EmailAuthenticationView>(), SignUpInteractor.Callback {

    /**
     * Holds the trimmed text from onEmailTextChanged. It starts empty, so onFirstViewAttach passes
     * false to setLoading.
     */
    private var email = ""
    private val analytics = Analytics.getInstance()

    /**
     * Passing this as callback makes the interactor report its results to the override methods
     * below. Both remote helpers share the same client factory, executor and Gson.
     */
    private val authInteractor = SignUpInteractor(
        signUpRemoteDataSource = SignUpRemoteDataSource(
            restApiClientFactory = ServiceLocator2.restApiClientFactory,
            networkDispatcher = ServiceLocator2.workerExecutor,
            gson = ServiceLocator2.gson
        ),
        emailAvailabilityChecker = EmailAvailabilityChecker(
            restApiClientFactory = ServiceLocator2.restApiClientFactory,
            networkDispatcher = ServiceLocator2.workerExecutor,
            jsonConverter = ServiceLocator2.gson
        ),
        callback = this
    )

    private val emailValidator = EmailValidationInteractor()
    fun showLoadingIndicator() {
        presenterScope.launch {
            viewState.onEmailVerified()
        }
    }

    // Shows the validation hint and, for a valid email, starts the registration request
    private suspend fun submitEmail(email: String, responseToken: String?) {
        // The validation result drives both branches: its help article is shown even when the
        // email is valid, and isValid alone decides whether a request is sent.
        val validationRuleInfo = emailValidator.validateEmail(email)
        viewState.showHelp(validationRuleInfo.helpArticle)

        if (validationRuleInfo.isValid) {
            viewState.close()
            viewState.onCancel()

            // checkEmail runs in its own coroutine, so submitEmail returns right after the view
            // calls above without waiting for the network result.
            presenterScope.launch {
                authInteractor.checkEmail(email, responseToken)
            }
        }
    }

    override fun onInternetAvailable() {
        presenterScope.launch {
            viewState.onResendSuccess()
            viewState.showHelp(HelpArticle.StringResource(R.string.toast_internet_available))
        }
    }

    override fun onSignUpError(error: String) {
        presenterScope.launch {
            viewState.onResendSuccess()
            viewState.showHelp(HelpArticle.Message(error))
        }
    }

    override fun attachView(view: EmailAuthenticationView?) {
        super.attachView(view)
        // Runs on every attach, including reattaches, unlike the calls in onFirstViewAttach.
        viewState.showSuccess()
    }

    /**
     * Both branches build the screen from the callback's email argument, not the stored email.
     */
    override fun onEmailAvailabilityChecked(needsConfirmation: Boolean, email: String) {
        presenterScope.launch {
            viewState.onResendSuccess()
            if (needsConfirmation)
                viewState.showEmailPending(
                    mode,
                    EmailAuthentication(email),
                    isRegistration,
                    isNewUser
                )
            else
                viewState.showEmailRetry(
                    mode,
                    EmailAuthentication(email),
                    isRegistration,
                    isNewUser
                )
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.onEmailSent()
        viewState.setLoading(!email.isBlank())
        viewState.showErrorMessage(mode)
        analytics.trackEnterEmailScreenOpened(AvoEvents.AvoAuthMethod.EMAIL)
    }

    fun submitStoredEmail() {
        presenterScope.launch {
            // Submits without a token; onTokenReceived is the path that passes one.
            submitEmail(email, responseToken = null)
        }
    }

    override fun onEmailRequestFailed(error: String) {
        presenterScope.launch {
            viewState.onResendSuccess()
            viewState.hideProgress()
            viewState.showHelp(HelpArticle.Message(error))
        }
    }

    fun onEmailTextChanged(rawEmail: String) {
        presenterScope.launch {
            if (rawEmail != email) {
                email = rawEmail.trim()
                viewState.setLoading(!email.isBlank())
                viewState.showHelp(null)
            }
        }
    }

    fun onResendClicked() {
        presenterScope.launch {
            viewState.close()
            viewState.showProgress()
        }
    }

    fun onTokenReceived(responseToken: String) {
        presenterScope.launch {
            submitEmail(email, responseToken)
        }
    }

    override fun requestEmailCode(email: String) {
        presenterScope.launch {
            viewState.onResendSuccess()
            // Uses the email passed in by the interactor rather than the stored field, as
            // onEmailAvailabilityChecked does.
            viewState.showEmailConfirmation(
                mode,
                EmailAuthentication(email),
                isRegistration,
                isNewUser
            )
        }
    }

}
