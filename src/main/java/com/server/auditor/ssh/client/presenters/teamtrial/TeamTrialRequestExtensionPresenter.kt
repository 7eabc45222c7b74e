/*
 * Drives a staged team-trial screen as a small state machine: each public entry point updates the
 * view, waits 400 ms in presenterScope, then runs one step that records its stage in state. The
 * steps are loading a stored count, loading shared group ids, loading shared host ids, and sending
 * the extension request. When a local id list is empty, the presenter falls back to a full
 * shared-data load that fills both counters at once. The counters and hasData are shared between
 * steps so that later steps can reuse earlier results, and startStateMachine reads state to rerun
 * the current step after resetting its views.
 */
package com.server.auditor.ssh.client.presenters.teamtrial

import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.contracts.teamtrial.TeamTrialRequestExtensionView
import com.server.auditor.ssh.client.fragments.team.dialogs.TeamTrialRequestExtensionScreen.ColorScheme
import com.server.auditor.ssh.client.repositories.team.TeamBulkRepository
import com.server.auditor.ssh.client.repositories.team.TeamMemberCountRepository
import com.server.auditor.ssh.client.repositories.team.TeamTrialExtensionRepository
import app.ui.DateTimeHelper
import app.util.DateUtils
import decryptors.GroupFullDataDecryptor
import decryptors.HostFullDataDecryptor
import app.groups.sharing.SharedGroupIdsLoader
import hosts.SharedHostIdsLoader
import app.soldezo.SharedDataSync
import app.soldezo.RequestTeamTrialExtension
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.di.ServiceLocator
import app.di.ServiceLocator2
import moxy.MvpPresenter
import moxy.presenterScope
import java.util.Calendar
import java.util.Date

class TeamTrialRequestExtensionPresenter : MvpPresenter<TeamTrialRequestExtensionView>() {

    /**
     * Stage markers: each is set at the start of the step it names, and it decides which views
     * startStateMachine resets and which step it reruns; FailedState is the marker that loadHosts
     * sets.
     */
    sealed class PresenterState {
        object IdleState : PresenterState()
        object ExtendingState : PresenterState()
        object RequestingState : PresenterState()
        object FailedState : PresenterState()
    }

    /**
     * Set once fetchTrialStatus finishes, whether it succeeds or fails; only loadHosts reads it,
     * to skip a second host query and show the cached hostCount.
     */
    private var hasData = false
    private var state: PresenterState = PresenterState.IdleState
    private var groupCount = 0
    private var hostCount = 0
    /**
     * Holds the stored count from loadSavedCount and is passed back to the view by onTrialExtended
     * and reportRemainingDays.
     */
    private var daysLeft = 0

    /**
     * Built on first access, which happens when extensionInteractor is first created, so the salt
     * and API key are read only at that point.
     */
    private val settingsRepository by lazy(SettingsInteractorProvider)

    /**
     * Created lazily on the first fetchTrialStatus call; both decryptors share the one crypto
     * session from settingsRepository.
     */
    private val extensionInteractor by lazy {
        SharedDataSync(
            TeamBulkRepository(),
            GroupFullDataDecryptor(settingsRepository),
            HostFullDataDecryptor(settingsRepository),
            ServiceLocator2.gson
        )
    }

    private val trialRepository = RequestTeamTrialExtension(TeamTrialExtensionRepository())
    /**
     * Source of the count shown in the first step; it receives Dispatchers.IO together with the
     * key-value storage.
     */
    private val teamTrialStorage = TeamMemberCountRepository(AppStorage.getInstance().keyValueStorage, Dispatchers.IO)

    private val groupRepository = SharedGroupIdsLoader(ServiceLocator.getInstance().groupDBRepository)
    private val hostRepository = SharedHostIdsLoader(ServiceLocator.getInstance().hostDBRepository)

    companion object {}

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()

        // The first step runs only after a 400 ms pause, the same pause that each public entry
        // point inserts before its step.
        presenterScope.launch {
            delay(400)
            loadSavedCount()
        }
    }

    private fun loadSavedCount() {
        presenterScope.launch {
            state = PresenterState.IdleState
            viewState.setNotificationsEnabled(true)

            // Suspends inside the launched coroutine, so showDaysLeft runs only after the count
            // has been read.
            val savedCount = teamTrialStorage.getTeamMembersCount()
            showDaysLeft(savedCount)
        }
    }

    private fun showDaysLeft(count: Int) {
        daysLeft = count
        viewState.showCount(count)
        viewState.setDatePickerEnabled(true)
        viewState.selectPeriod(ColorScheme.PrimaryScheme)
        viewState.showRequestSent()
    }

    fun restartGroupLoad() {
        presenterScope.launch {
            viewState.setNotificationsEnabled(false)
            viewState.showExtensionDialog()

            delay(400)
            loadGroups()
        }
    }

    /**
     * Marks ExtendingState before any suspension, so that a fallback to fetchTrialStatus and a
     * later startStateMachine both see this stage. Example: three shared group ids give groupCount
     * 3 and showMinutes(3), while an empty list triggers the full load instead.
     */
    private fun loadGroups() {
        presenterScope.launch {
            state = PresenterState.ExtendingState
            viewState.setConfirmButtonEnabled(true)

            val groups = groupRepository.loadSharedGroupIds()

            if (groups.isNotEmpty()) {
                groupCount = groups.size
                showExtensionProgress(groupCount)
            } else {
                fetchTrialStatus()
            }
        }
    }

    private fun showExtensionProgress(count: Int) {
        viewState.markPeriodSelected(ColorScheme.PrimaryScheme)
        viewState.showDaysLeft(100)
        viewState.showMinutes(count)
        viewState.setRetryVisible(true)
        viewState.dismissScreen()
    }

    fun restartHostLoad() {
        presenterScope.launch {
            viewState.setConfirmButtonEnabled(false)
            viewState.showRequestError()

            delay(400)
            loadHosts()
        }
    }

    /**
     * Sets FailedState first for the same reason. If an earlier full load already ran, for example
     * one that returned five hosts during the group step, hostCount 5 is shown without querying
     * hostRepository again.
     */
    private fun loadHosts() {
        presenterScope.launch {
            state = PresenterState.FailedState
            viewState.setProgressVisible(true)

            if (hasData) {
                showHostProgress(hostCount)
                return@launch
            }

            val hosts = hostRepository.loadSharedHostIds()

            if (hosts.isNotEmpty()) {
                hostCount = hosts.size
                showHostProgress(hostCount)
            } else {
                fetchTrialStatus()
            }
        }
    }

    private fun showHostProgress(count: Int) {
        viewState.confirmPeriod(ColorScheme.PrimaryScheme)
        viewState.showHours(100)
        viewState.showYear(count)
        viewState.setCloseVisible(true)
        viewState.showPurchaseDialog()
    }

    /**
     * Computes the difference between the given end date and now with DateUtils.diffInUnits in
     * Calendar.DATE units, then hands the view the stored daysLeft, that difference converted with
     * toInt, and the date itself.
     */
    fun onTrialExtended(trialExtendedUntil: Calendar) {
        presenterScope.launch {
            viewState.setEmailFieldEnabled(false)
            viewState.hideDatePicker()

            delay(400)
            val remainingDays = DateUtils.diffInUnits(trialExtendedUntil, Calendar.getInstance(), Calendar.DATE)
            viewState.setSelectedDate(daysLeft, remainingDays.toInt(), trialExtendedUntil)
        }
    }

    fun reportRemainingDays() {
        presenterScope.launch {
            viewState.setEmailFieldEnabled(false)

            delay(400)
            viewState.showDay(daysLeft)
        }
    }

    fun restartExtensionRequest() {
        presenterScope.launch {
            viewState.setProgressVisible(false)
            viewState.showSuccess()

            delay(400)
            requestExtension()
        }
    }

    fun onDismiss() {
    }

    /**
     * Sets RequestingState before the call so that startStateMachine can retry this step; the when
     * covers all four results, and Ineligible takes the orange path.
     */
    private fun requestExtension() {
        presenterScope.launch {
            state = PresenterState.RequestingState
            viewState.setEmailFieldEnabled(true)

            // Failed and Unavailable both lead to the same red error screen.
            when (val response = trialRepository.execute()) {
                is RequestTeamTrialExtension.ExtensionResult.Failed -> createTrialContacts()
                is RequestTeamTrialExtension.ExtensionResult.Success -> showTrialEndDate(response.validUntil)
                RequestTeamTrialExtension.ExtensionResult.Unavailable -> createTrialContacts()
                RequestTeamTrialExtension.ExtensionResult.Ineligible -> showSuccessfulExtension()
            }
        }
    }

    private fun showSuccessfulExtension() {
        viewState.highlightPeriod(ColorScheme.OrangeScheme)
        viewState.showMonth(100)
        viewState.showTrialExpired()
        viewState.setSendButtonEnabled(true)
    }

    /**
     * If the ISO UTC string cannot be parsed to a Date, the current time is shown instead, and the
     * sync below still starts.
     */
    private fun showTrialEndDate(dateString: String) {
        val trialDate = DateTimeHelper.parseIsoDateUtc(dateString) ?: Date()
        val calendar = Calendar.getInstance()
        calendar.time = trialDate

        viewState.highlightPeriod(ColorScheme.PrimaryScheme)
        viewState.showMonth(100)
        viewState.showSelectedDate(calendar)
        viewState.setSendButtonEnabled(true)

        val serviceLocator = ServiceLocator.getInstance()
        val helper = serviceLocator.syncServiceHelper
        // The sync is only started after a Success with an end date, not after Ineligible.
        helper.startProfileAndBulkSync()
    }

    /**
     * Runs as a suspend call inside requestExtension's coroutine: the keyboard is hidden 400 ms
     * after the red state is drawn, and that launch finishes only afterwards.
     */
    private suspend fun createTrialContacts() {
        viewState.highlightPeriod(ColorScheme.RedScheme)
        viewState.showMonth(100)
        viewState.clearInput()
        viewState.setSendButtonEnabled(true)
        viewState.setEmailFieldEnabled(false)

        delay(400)
        viewState.hideKeyboard()
    }

    /**
     * Fallback for empty id lists; any result other than SyncResult.Success zeroes the counter of
     * the current stage through resetProgress.
     */
    private suspend fun fetchTrialStatus() {
        val result = extensionInteractor.loadSharedData()

        if (result is SharedDataSync.SyncResult.Success) {
            showLoadedCounts(result.groupContainers, result.hosts)
        } else {
            resetProgress()
        }
    }

    /**
     * Stores both counts even though only one is displayed now; loadHosts later reuses the other
     * through hasData. Any state other than ExtendingState goes to the host view.
     */
    private fun showLoadedCounts(groups: List<*>, hosts: List<*>) {
        hasData = true
        groupCount = groups.size
        hostCount = hosts.size

        if (state == PresenterState.ExtendingState) {
            showExtensionProgress(groupCount)
        } else {
            showHostProgress(hostCount)
        }
    }

    /**
     * Also marks hasData, so a failed load likewise stops loadHosts from querying again; only the
     * current stage's counter is zeroed.
     */
    private fun resetProgress() {
        hasData = true

        if (state == PresenterState.ExtendingState) {
            groupCount = 0
            showExtensionProgress(0)
        } else {
            hostCount = 0
            showHostProgress(0)
        }
    }

    // Resets the views of the current step and the ones after it, then reruns that step after a short pause.
    fun startStateMachine() {
        // The reset lists imply the step order idle, group, host, request: IdleState clears all
        // four views, while RequestingState clears only the idle view.
        presenterScope.launch {
            when (state) {
                PresenterState.IdleState -> {
                    resetRequestView()
                    resetProgressView()
                    resetHostView()
                    resetIdleView()

                    delay(400)
                    loadSavedCount()
                }
                PresenterState.ExtendingState -> {
                    resetProgressView()
                    resetHostView()
                    resetIdleView()

                    delay(400)
                    loadGroups()
                }
                PresenterState.RequestingState -> {
                    resetIdleView()

                    delay(400)
                    requestExtension()
                }
                PresenterState.FailedState -> {
                    resetHostView()
                    resetIdleView()

                    delay(400)
                    loadHosts()
                }
            }
        }
    }

    /**
     * Each reset helper returns its step's widgets to zero and InactiveScheme; this one belongs to
     * the stored-count step and disables the date picker again.
     */
    private fun resetRequestView() {
        viewState.selectPeriod(ColorScheme.InactiveScheme)
        viewState.setErrorVisible(true)
        viewState.setDatePickerEnabled(false)
    }

    private fun resetProgressView() {
        viewState.showDaysLeft(0)
        viewState.markPeriodSelected(ColorScheme.InactiveScheme)
        viewState.setCheckboxChecked(true)
        viewState.setRetryVisible(false)
    }

    private fun resetHostView() {
        viewState.showHours(0)
        viewState.confirmPeriod(ColorScheme.InactiveScheme)
        viewState.setTermsVisible(true)
        viewState.setCloseVisible(false)
    }

    private fun resetIdleView() {
        viewState.showMonth(0)
        viewState.highlightPeriod(ColorScheme.InactiveScheme)
        viewState.setLoadingVisible(true)
        viewState.setSendButtonEnabled(false)
    }
}
