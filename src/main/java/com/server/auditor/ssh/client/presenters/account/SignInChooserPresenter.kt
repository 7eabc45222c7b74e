/*
 * Drives a sign-in chooser screen for Google and Apple single sign-on, forwarding each UI request
 * to the Moxy view state inside presenterScope coroutines. A token from signInWithApple or from
 * the Google helper's onTokenReceived callback is wrapped in a FirebaseSingleSignOnAuthentication
 * and passed to processFirebaseSignIn. That method asks SsoDetectActionUseCase what to do with the
 * Firebase token, then routes the view to sign-up, to sign-in, or to one of three error displays.
 * The constructor's mode and allow flags never change and are passed along with most view
 * commands.
 */
package com.server.auditor.ssh.client.presenters.account

import android.content.Intent
import app.analytics.Analytics
import app.di.ServiceLocator2
import app.signin.GoogleSignInHelper
import app.signup.SsoDetectActionUseCase
import app.signup.SsoDetectActionUseCase.DetectActionResult
import com.server.auditor.ssh.client.contracts.account.AccountSsoView
import com.server.auditor.ssh.client.models.account.AppleSingleSignOnAuthentication
import com.server.auditor.ssh.client.models.account.FirebaseSingleSignOnAuthentication
import com.server.auditor.ssh.client.models.account.GoogleSingleSignOnAuthentication
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import repository.FirebaseDetectActionRepository

/**
 * Implements GoogleSignInHelper.SignInCallback so the Google helper can report cancellation,
 * progress, errors and tokens here, and each callback launches on presenterScope before it touches
 * the view.
 */
class SignInChooserPresenter(
    private val mode: Int,
    private val allowGoogle: Boolean,
    private val allowApple: Boolean
) : MvpPresenter<AccountSsoView>(), GoogleSignInHelper.SignInCallback {
    private val repository: Analytics = Analytics.getInstance()
    
    /**
     * Built once when the presenter is created, from the REST client factory, worker executor and
     * Gson held by ServiceLocator2.
     */
    private val signInInteractor = SsoDetectActionUseCase(
        FirebaseDetectActionRepository(
            ServiceLocator2.restApiClientFactory,
            ServiceLocator2.workerExecutor,
            ServiceLocator2.gson
        )
    )

    /**
     * Runs for the first attached view only: the view is initialised before the mode is applied,
     * and then the chooser-opened analytics event is reported.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
        viewState.applyMode(mode)
        repository.reportSignInChooserOpened()
    }

    fun updateViewState() {
        presenterScope.launch {
            viewState.updateSignInOptions(mode, allowGoogle, allowApple)
        }
    }

    fun showInitialState() {
        presenterScope.launch {
            repository.reportInitialStateShown()
            viewState.showInitialState(mode, allowGoogle, allowApple)
        }
    }

    fun showLoading() {
        presenterScope.launch {
            viewState.showLoading()
        }
    }

    fun handleActivityResult(intent: Intent?) {
        presenterScope.launch {
            // Progress is shown before the view processes the result, so feedback is visible while
            // the intent is handled.
            viewState.showProgress()
            viewState.processActivityResult(intent)
        }
    }

    fun showSignInButtons() {
        presenterScope.launch {
            viewState.showSignInButtons(mode, allowGoogle, allowApple)
        }
    }

    fun showError(error: String) {
        presenterScope.launch {
            viewState.showError(error)
        }
    }

    fun signInWithApple(token: String, email: String) {
        presenterScope.launch {
            // Buttons are disabled first so that a second sign-in cannot start while detection
            // runs.
            viewState.disableSignInButtons()
            val authentication: FirebaseSingleSignOnAuthentication =
                AppleSingleSignOnAuthentication(email, token)
            processFirebaseSignIn(authentication)
        }
    }

    /**
     * Suspends on detectAction, and progress is hidden after whichever branch runs, so every
     * outcome, including the error branches, ends with the progress indicator off; buttons
     * disabled by the callers are not re-enabled here.
     */
    private suspend fun processFirebaseSignIn(authentication: FirebaseSingleSignOnAuthentication) {
        viewState.showProgress()
        val detectActionResults: DetectActionResult =
            this.signInInteractor.detectAction(authentication.firebaseToken)

        // Route by the action detected for the Firebase token.
        when (detectActionResults) {
            DetectActionResult.SignUp -> {
                viewState.navigateToSignUp(mode, authentication, allowApple, allowGoogle)
            }
            is DetectActionResult.RequiredSignIn -> {
                viewState.navigateToSignIn(
                    mode,
                    authentication,
                    allowApple,
                    allowGoogle
                )
            }
            is DetectActionResult.Failed -> {
                viewState.showError(detectActionResults.errorMessage)
            }
            is DetectActionResult.Throttled -> {
                viewState.showThrottlingError(detectActionResults.secondsRemaining)
            }
            DetectActionResult.Empty -> {
                viewState.showGenericError()
            }
        }
        viewState.hideProgress()
    }

    override fun onUserCancelled() {
        presenterScope.launch {
            viewState.hideProgress()
        }
    }

    /**
     * Unlike onUserCancelled, which only hides progress, this also tells the view that sign-in was
     * cancelled.
     */
    override fun onCancelled() {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showSignInCancelled()
        }
    }

    override fun onInProgress(message: String) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showMessage(message)
        }
    }

    override fun onError(error: String) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showError(error)
        }
    }

    override fun onTokenReceived(token: String, email: String) {
        presenterScope.launch {
            // The Google sign-in UI is dismissed before detection starts.
            viewState.dismissGoogleSignIn()
            viewState.disableSignInButtons()
            val authentication: FirebaseSingleSignOnAuthentication =
                GoogleSingleSignOnAuthentication(email, token)
            processFirebaseSignIn(authentication)
        }
    }

    fun onSignInComplete() {
        presenterScope.launch {
            viewState.completeSignIn()
        }
    }

    fun onSignInCancelled() {
        presenterScope.launch {
            viewState.cancelSignIn()
        }
    }
}
