/*
 * A Moxy presenter for a sign-up chooser screen: it takes the view's button handlers and the
 * Google sign-in callbacks and turns each into view-state calls inside presenterScope coroutines.
 * Google and Apple tokens both go through signInWithFirebase, which asks SsoDetectActionUseCase
 * what to do with the token and routes the view by the result. The TermiusStorage instance is
 * shared state: onFreeTierSelected writes a preference flag that onFirstViewAttach reads on a
 * later first attach.
 */
package com.server.auditor.ssh.client.presenters.account

import android.content.Intent
import android.content.SharedPreferences
import androidx.core.content.edit
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.contracts.account.SignUpChooserView
import com.server.auditor.ssh.client.models.account.AppleSingleSignOnAuthentication
import com.server.auditor.ssh.client.models.account.FirebaseSingleSignOnAuthentication
import com.server.auditor.ssh.client.models.account.GoogleSingleSignOnAuthentication
import app.analytics.Analytics
import app.di.ServiceLocator2
import app.signin.GoogleSignInHelper
import app.signup.SsoDetectActionUseCase
import app.signup.SsoDetectActionUseCase.DetectActionResult
import repository.FirebaseDetectActionRepository
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

/**
 * The three constructor values stay fixed for the presenter's life and are forwarded to several
 * view calls, but not in one order: showKeyChoice takes isInvitation before isAutoSignUp, while
 * showGroupSelection takes isAutoSignUp first.
 */
class SignUpChooserPresenter(
    private val signUpType: Int, private val isAutoSignUp: Boolean, private val isInvitation: Boolean
) : MvpPresenter<SignUpChooserView>(), GoogleSignInHelper.SignInCallback {
    private val appSettings = TermiusStorage.getInstance()
    private val analytics = Analytics.getInstance()
    /**
     * Built once per presenter from ServiceLocator2's REST client factory, worker executor and
     * Gson, so every sign-in attempt reuses the same use case.
     */
    private val ssoAuthenticator = SsoDetectActionUseCase(
        FirebaseDetectActionRepository(
            ServiceLocator2.restApiClientFactory,
            ServiceLocator2.workerExecutor,
            ServiceLocator2.gson
        )
    )

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showAccountDetails()
        // Progress shows only when the stored flag is false and no user is logged in; after
        // onFreeTierSelected stores true, a later first attach hides it.
        viewState.setProgressVisible(
            !appSettings.insensitiveKeyValueRepository.getBoolean(WelcomeScreenPresenter.SOURCE_NAME, false) &&
                    !appSettings.isLoggedIn()
        )
        viewState.showErrorCode(signUpType)
        analytics.reportSignUpChooserShown(signUpType)
    }

    override fun onTokenReceived(token: String, email: String) {
        presenterScope.launch {
            // The activity is finished before the Firebase login view and the token check run, and
            // the check goes on inside presenterScope.
            viewState.finishActivity()
            viewState.showFirebaseLogin()
            signInWithFirebase(
                GoogleSingleSignOnAuthentication(
                    email = email, token = token
                )
            )
        }
    }

    override fun onInProgress(message: String) {
        presenterScope.launch {
            // The in-progress message reaches the view through showErrorMessage, after loading is
            // hidden.
            viewState.hideLoading()
            viewState.showErrorMessage(message)
        }
    }

    override fun onError(error: String) {
        presenterScope.launch {
            viewState.hideLoading()
            viewState.showEmailError(error)
        }
    }

    override fun onUserCancelled() {
        presenterScope.launch {
            viewState.hideLoading()
        }
    }

    /**
     * Unlike onUserCancelled, this cancel path also sends the user to the main screen.
     */
    override fun onCancelled() {
        presenterScope.launch {
            viewState.hideLoading()
            viewState.navigateToMainScreen()
        }
    }

    fun onFreeTierSelected() {
        presenterScope.launch {
            val sharedPreferences: SharedPreferences = appSettings.insensitiveKeyValueRepository
            // The androidx edit helper applies the change without commit, so the write is
            // asynchronous.
            sharedPreferences.edit {
                putBoolean(WelcomeScreenPresenter.SOURCE_NAME, true)
            }
            appSettings.setAccountPlan("Free")
            analytics.reportFreePlanChosen()
            viewState.showGoogleLogin()
        }
    }

    fun onNoPaymentNeeded() {
        presenterScope.launch { viewState.showEmailValidationError() }
    }

    fun showErrorMessage(error: String) {
        presenterScope.launch { viewState.showEmailError(error) }
    }

    fun onStartSignIn() {
        presenterScope.launch {
            viewState.clearInput()
            viewState.showLoginForm()
        }
    }

    fun onAppleSignInSuccess(identityToken: String, email: String) {
        presenterScope.launch {
            viewState.showFirebaseLogin()
            signInWithFirebase(
                AppleSingleSignOnAuthentication(
                    email = email, token = identityToken
                )
            )
        }
    }

    /**
     * Shows loading, suspends on detectAction with the token, lets the result pick at most one
     * view action, then hides loading. A result no branch matches leaves only the loading toggle.
     */
    private suspend fun signInWithFirebase(firebaseSsoAuth: FirebaseSingleSignOnAuthentication) {
        viewState.showLoading()
        val detectResult = ssoAuthenticator.detectAction(firebaseSsoAuth.firebaseToken)
        when {
            // SignUp and Empty are compared with == as single values, while RequiredSignIn, Failed
            // and Throttled are matched with is because they carry data or may be classes.
            detectResult == DetectActionResult.SignUp -> viewState.onSingleSignOnAuthenticated(
                signUpType, firebaseSsoAuth, isInvitation, isAutoSignUp
            )
            detectResult is DetectActionResult.RequiredSignIn -> viewState.onSingleSignOnLinked(
                signUpType, firebaseSsoAuth, isInvitation, isAutoSignUp
            )
            detectResult is DetectActionResult.Failed -> {
                viewState.showEmailError(detectResult.errorMessage)
            }
            detectResult is DetectActionResult.Throttled -> {
                // The throttle's remaining seconds go to selectAccountType, e.g. a Throttled
                // result with 30 seconds passes 30.
                viewState.selectAccountType(detectResult.secondsRemaining)
            }
            detectResult == DetectActionResult.Empty -> viewState.requestKeepBiometricKeys()
        }
        viewState.hideLoading()
    }

    fun hideSignUpScreen() {
        presenterScope.launch { viewState.showLoginForm() }
    }

    fun onTermsAccepted() {
        presenterScope.launch { viewState.showConfirmDialog() }
    }

    fun showWelcomeDialog() {
        presenterScope.launch {
            viewState.showKeyChoice(signUpType, isInvitation, isAutoSignUp)
        }
    }

    fun showContactScreen() {
        presenterScope.launch { viewState.showSuccessMessage() }
    }

    fun showTrialScreen() {
        presenterScope.launch { viewState.showProgress() }
    }

    fun showFinalStep() {
        presenterScope.launch {
            viewState.showGroupSelection(signUpType, isAutoSignUp, isInvitation)
        }
    }

    /**
     * The intent may be null and is passed on as is, after loading is shown.
     */
    fun onAccountCreated(intent: Intent?) {
        presenterScope.launch {
            viewState.showLoading()
            viewState.startActivityWithIntent(intent)
        }
    }

}
