/*
 * Runs a three-question onboarding survey. Each answer is stored in a stage object, and its
 * progress bar is set to 100 when the answer is complete or 0 when it is not. Completing the
 * needed-tools question starts a user-type lookup. Non-starter accounts clear the
 * introductory-offer flag and close the flow. Starter accounts go to a students screen if they
 * chose education; otherwise an eligibility check runs, guarded by a shared job. The check's
 * result opens a congratulations, error or network-error screen, or clears the flag and closes.
 */
package com.server.auditor.ssh.client.presenters

import app.account.AccountUserTypeRepository
import app.account.IndividualTrialRepository
import app.analytics.Analytics
import app.analytics.AvoEvents
import app.di.ServiceLocator2
import app.di.ServiceLocator
import app.soldezo.TrialPromoStore
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.contracts.IntroductoryOfferGranted
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurvey.AppUsageType
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurvey.ManageDevices
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurvey.NeededTools
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurveyAppUsageType
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurveyScreenView
import com.server.auditor.ssh.client.interactors.BulkAccountAccessInteractor
import com.server.auditor.ssh.client.interactors.IntroductoryOfferInteractor
import com.server.auditor.ssh.client.interactors.KeyStatusInteractor
import com.server.auditor.ssh.client.models.UserType
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class IntroductoryOfferSurveyScreenPresenter : MvpPresenter<IntroductoryOfferSurveyScreenView>() {

    /**
     * Holds the latest answer to each question; only appUsage is read when choosing a route.
     */
    private val stage = IntroductoryOfferSurveyStage()
    private val storage = TermiusStorage.getInstance()
    private val analytics = Analytics.getInstance()
    private val syncServiceHelper = ServiceLocator.getInstance().getSyncServiceHelper()

    private val eligibilityInteractor = KeyStatusInteractor(
        IndividualTrialRepository(
            ServiceLocator2.restApiClientFactory,
            ServiceLocator2.workerExecutor
        )
    )
    private val flagsInteractor = IntroductoryOfferInteractor(storage)
    private val userTypeResolver = AccountUserTypeRepository(
        storage,
        ServiceLocator2.syncRepository,
        TrialPromoStore(
            storage.getInsensitiveKeyValueRepository()
        ),
        BulkAccountAccessInteractor(
            ServiceLocator2.syncRepository
        )
    )

    /**
     * Non-null while an eligibility check is in flight; the launched coroutine sets it back to
     * null after hiding the progress dialog.
     */
    private var surveyJob: Job? = null

    override fun attachView(view: IntroductoryOfferSurveyScreenView) {
        super.attachView(view)
        // The update calls below only pass 0 or 100, so a maximum of 100 makes each bar either
        // empty or full; this runs on every attach, not just the first.
        viewState.setAppUsageSurveyProgressBarMaxValue(100)
        viewState.setManageDevicesSurveyProgressBarMaxValue(100)
        viewState.setNeededToolsSurveyProgressBarMaxValue(100)
    }

    private fun resolveEligibility() {
        // Only one eligibility check runs at a time
        if (surveyJob != null) {
            return
        }

        surveyJob = presenterScope.launch {
            viewState.showProgressDialog()
            // Every one of the four statuses is handled, and each branch navigates or closes
            // before the progress dialog is hidden.
            when (eligibilityInteractor.fetchStatus()) {
                KeyStatusInteractor.Status.Success -> {
                    // On success, profile and bulk sync start before the funnel event is tracked
                    // and the congratulations screen opens with FreeTrial.
                    syncServiceHelper.startProfileAndBulkSync()
                    analytics.trackUpgradeFunnelStarted(
                        storage.getApiKey()?.username,
                        AvoEvents.EventSource.SEGMENTATION_ONBOARDING,
                        AvoEvents.AuthMethod.EMAIL,
                        false,
                        "14"
                    )
                    viewState.navigateToCongratulationsScreen(IntroductoryOfferGranted.FreeTrial)
                }
                KeyStatusInteractor.Status.Restricted -> {
                    // Restricted marks the offer as no longer needed, so the flow closes without
                    // an error screen.
                    flagsInteractor.setIntroductoryOfferNeeded(false)
                    viewState.closeFlow()
                }
                KeyStatusInteractor.Status.Failed -> {
                    viewState.navigateToErrorScreen()
                }
                KeyStatusInteractor.Status.NetworkError -> {
                    viewState.navigateToNetworkErrorScreen()
                }
            }

            viewState.hideProgressDialog()
            // Clearing the job here lets onRetryClicked start a fresh check.
            surveyJob = null
        }
    }

    private suspend fun resolveUserType() {
        // The needed-tools bar is filled and the coroutine suspends for 700 ms before the account
        // lookup begins.
        viewState.updateNeededToolsSurveyProgressBar(100)
        delay(700)

        // Uses whatever app-usage answer is stored, which is the default AppUsageType if that
        // question was never answered.
        val isEducation = stage.appUsage.selectedType is IntroductoryOfferSurveyAppUsageType.Education
        val apiUserType = userTypeResolver.fetchUserType()

        // Starter is the only user type that continues the flow; every other listed type, and
        // Undefined, ends it here.
        when (apiUserType) {
            is UserType.Pro,
            is UserType.ProTrial,
            is UserType.TeamMember,
            is UserType.TeamOwner,
            is UserType.BusinessTeamMember,
            is UserType.BusinessTeamOwner,
            is UserType.TeamTrialOwner,
            is UserType.TeamTrialWithPro,
            is UserType.GitHubStudent,
            is UserType.GitHubTeacher,
            UserType.Undefined -> {
                flagsInteractor.setIntroductoryOfferNeeded(false)
                viewState.closeFlow()
            }
            is UserType.Starter -> {
                if (isEducation) {
                    viewState.navigateToFreeForStudentsScreen()
                } else {
                    // If a check is already running, this returns without doing anything, so
                    // repeated completions do not start parallel requests.
                    resolveEligibility()
                }
            }
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
    }

    fun onAppUsageSelected(selectedAppUsageType: AppUsageType) {
        presenterScope.launch {
            stage.appUsage = selectedAppUsageType
            // Choosing an app-usage answer only updates state and its bar; it never triggers the
            // lookup.
            viewState.updateAppUsageSurveyProgressBar(if (selectedAppUsageType.isCompleted) 100 else 0)
        }
    }

    fun onCloseClicked() {
        presenterScope.launch {
            viewState.navigateBack()
        }
    }

    fun onManageDevicesSelected(selectedManageDevices: ManageDevices) {
        presenterScope.launch {
            stage.manageDevices = selectedManageDevices
            viewState.updateManageDevicesSurveyProgressBar(if (selectedManageDevices.isCompleted) 100 else 0)
        }
    }

    fun onNeededToolsSelected(selectedNeededTools: NeededTools) {
        presenterScope.launch {
            stage.neededTools = selectedNeededTools

            // Only the needed-tools question moves the flow forward, whether or not the other two
            // questions are complete.
            if (selectedNeededTools.isCompleted) {
                resolveUserType()
            } else {
                viewState.updateNeededToolsSurveyProgressBar(0)
            }
        }
    }

    /**
     * Retry reruns only the eligibility check and skips the user-type lookup, which already passed
     * as Starter.
     */
    fun onRetryClicked() {
        presenterScope.launch {
            resolveEligibility()
        }
    }

    /**
     * Mutable holder with default answers, so each question starts out unanswered.
     */
    data class IntroductoryOfferSurveyStage(
        var appUsage: AppUsageType = AppUsageType(),
        var manageDevices: ManageDevices = ManageDevices(),
        var neededTools: NeededTools = NeededTools()
    )

    companion object
}
