/*
 * Presenter for a student offer screen that runs two network flows, student verification and a
 * free-trial request, each inside presenterScope coroutines. Each flow disables a button and shows
 * it as working, suspends on a status check, sends the resulting status to one view call, and then
 * re-enables the button. On success the flows also start a profile and bulk sync. The state field
 * remembers which flow ran last, so that onLinkAccountClicked repeats it. The job field keeps
 * free-trial requests from overlapping.
 */
package com.server.auditor.ssh.client.presenters

import app.analytics.Analytics
import app.analytics.AvoEvents
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.contracts.IntroductoryOfferGranted
import com.server.auditor.ssh.client.contracts.PurchaseView
import com.server.auditor.ssh.client.interactors.IntroductoryOfferInteractor
import com.server.auditor.ssh.client.interactors.KeyStatusInteractor
import com.server.auditor.ssh.client.interactors.StudentVerifier
import com.server.auditor.ssh.client.widget.ProgressButton.ProgressButtonState
import app.di.ServiceLocator
import app.di.ServiceLocator2
import sync3.StudentCheckRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import app.account.IndividualTrialRepository

class IntroductoryOfferFreeForStudentsPresenter :
    MvpPresenter<PurchaseView>() {

    /**
     * Set while a free-trial coroutine is running and cleared as that coroutine's last step.
     */
    private var job: Job? = null
    private val termiusStorage: TermiusStorage = TermiusStorage.getInstance()
    /**
     * Read once, at construction, from the stored API key. It is null when no key is stored.
     */
    private val username: String? = termiusStorage.apiKey?.username
    /**
     * Written by verifyStudentAccount and startFreeTrial and read by onLinkAccountClicked. It
     * starts on the verification flow.
     */
    private var state: PresenterState = PresenterState.LinkGitHubStudentAccount
    private val analytics = Analytics.getInstance()

    private val storageHelper = IntroductoryOfferInteractor(termiusStorage)
    private val syncServiceHelper = ServiceLocator.getInstance().getSyncServiceHelper()
    private val studentVerifier = StudentVerifier(
        StudentCheckRepository(
            ServiceLocator2.restApiClientFactory,
            ServiceLocator2.workerExecutor
        )
    )
    private val freeTrialUseCase = KeyStatusInteractor(
        IndividualTrialRepository(
            ServiceLocator2.restApiClientFactory,
            ServiceLocator2.workerExecutor
        )
    )

    fun onViewReady() {
    }

    /**
     * Every flow ends by re-enabling the next button with ProgressButtonState.Failed, whatever the
     * outcome. This method applies that same reset and then closes the screen.
     */
    fun refreshViewState() {
        presenterScope.launch {
            viewState.setNextButtonEnabled(true)
            viewState.setNextButtonState(ProgressButtonState.Failed)
            viewState.closeScreen()
        }
    }

    fun retryVerification() {
        presenterScope.launch {
            analytics.trackRetryVerification()
            verifyStudentAccount()
        }
    }

    /**
     * Unlike the other handlers, this one launches no coroutine and calls the view directly on the
     * caller's thread.
     */
    fun hideProgress() {
        viewState.setNextButtonEnabled(true)
        viewState.setNextButtonState(ProgressButtonState.Failed)
    }

    /**
     * Makes the same status check as verifyStudentAccount but leaves state unchanged. On
     * Restricted the view gets nothing beyond the final button reset.
     */
    fun claimEducationOffer() {
        presenterScope.launch {
            viewState.setNextButtonEnabled(false)
            viewState.setNextButtonState(ProgressButtonState.Working)

            when (studentVerifier.checkStatus()) {
                is StudentVerifier.Status.Success -> {
                    syncServiceHelper.startProfileAndBulkSync()
                    viewState.showIntroductoryOfferGranted(IntroductoryOfferGranted.Education)
                }
                is StudentVerifier.Status.Unknown,
                StudentVerifier.Status.NetworkError -> viewState.showProgress()
                StudentVerifier.Status.Restricted -> {
                }
                StudentVerifier.Status.Failed -> viewState.showSuccess()
            }

            viewState.setNextButtonEnabled(true)
            viewState.setNextButtonState(ProgressButtonState.Failed)
        }
    }

    fun onOfferDismissed() {
        presenterScope.launch {
            viewState.setNextButtonEnabled(true)
            viewState.setNextButtonState(ProgressButtonState.Failed)
            viewState.hideProgress()
        }
    }

    /** The GitHub account is linked: it is checked again. */
    fun onGitHubAccountLinked() {
        presenterScope.launch {
            verifyStudentAccount()
        }
    }

    /** GitHub refused the link: the access-denied message. */
    fun onGitHubAccountLinkFailed() {
        presenterScope.launch {
            viewState.closeScreen()
        }
    }

    /** The link failed otherwise: the unexpected-error message. */
    fun onGitHubAccountLinkError() {
        presenterScope.launch {
            viewState.hideProgress()
        }
    }

    fun onFreeTrialRequested() {
        presenterScope.launch {
            startFreeTrial()
        }
    }

    /**
     * Repeats whichever flow last set state. For example, after startFreeTrial has run once, this
     * click requests the trial again rather than verifying.
     */
    fun onLinkAccountClicked() {
        presenterScope.launch {
            when (state) {
                PresenterState.LinkGitHubStudentAccount -> verifyStudentAccount()
                PresenterState.ObtainFreeTrialSubscription -> startFreeTrial()
            }
        }
    }

    /**
     * Moxy calls this once, when the first view attaches. The view is initialised before the
     * screen-open event is tracked.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
        analytics.trackScreenOpened()
    }

    /**
     * Unlike verifyStudentAccount, this method is not suspending: it launches its own coroutine
     * and returns at once.
     */
    private fun startFreeTrial() {
        // A trial request is already running.
        if (job != null) return
        job = presenterScope.launch {
            // State is set before the request, so a later onLinkAccountClicked retries the trial
            // even if this request does not succeed.
            state = PresenterState.ObtainFreeTrialSubscription

            viewState.setCancelButtonEnabled(false)
            viewState.setCancelButtonState(ProgressButtonState.Working)

            when (freeTrialUseCase.fetchStatus()) {
                KeyStatusInteractor.Status.Success -> {
                    syncServiceHelper.startProfileAndBulkSync()
                    analytics.trackFreeTrialStarted(
                        username,
                        AvoEvents.EventSource.STUDENT_SCREEN,
                        AvoEvents.AuthMethod.EMAIL,
                        false,
                        "14"
                    )
                    viewState.showIntroductoryOfferGranted(IntroductoryOfferGranted.FreeTrial)
                }
                KeyStatusInteractor.Status.Restricted -> {
                    // A restricted result records that the introductory offer is no longer needed,
                    // so the stored flag changes as well as the view.
                    storageHelper.setIntroductoryOfferNeeded(false)
                    viewState.showErrorCode(103)
                }
                KeyStatusInteractor.Status.Failed -> viewState.showSuccess()
                KeyStatusInteractor.Status.NetworkError -> viewState.showProgress()
            }

            // This line and the next run after every status branch and restore the cancel button.
            viewState.setCancelButtonEnabled(true)
            viewState.setCancelButtonState(ProgressButtonState.Failed)
            job = null
        }
    }

    /**
     * Suspending, so each caller runs it inside its own launched coroutine. It shares the next
     * button with claimEducationOffer.
     */
    private suspend fun verifyStudentAccount() {
        // Recorded first, so onLinkAccountClicked repeats verification until startFreeTrial
        // changes the state.
        state = PresenterState.LinkGitHubStudentAccount

        viewState.setNextButtonEnabled(false)
        viewState.setNextButtonState(ProgressButtonState.Working)

        when (studentVerifier.checkStatus()) {
            is StudentVerifier.Status.Success -> {
                // On success the introductory-offer flag is cleared before the view is told.
                storageHelper.setIntroductoryOfferNeeded(false)
                viewState.showErrorCode(102)
            }
            StudentVerifier.Status.Restricted -> viewState.showErrorMessage(username)
            StudentVerifier.Status.Failed -> viewState.showSuccess()
            StudentVerifier.Status.NetworkError,
            is StudentVerifier.Status.Unknown -> viewState.showProgress()
        }

        viewState.setNextButtonEnabled(true)
        viewState.setNextButtonState(ProgressButtonState.Failed)
    }

    /**
     * onLinkAccountClicked branches on these two states with no else branch, so a new state needs
     * a branch added there.
     */
    private sealed class PresenterState {
        data object LinkGitHubStudentAccount : PresenterState()
        data object ObtainFreeTrialSubscription : PresenterState()
    }
}
