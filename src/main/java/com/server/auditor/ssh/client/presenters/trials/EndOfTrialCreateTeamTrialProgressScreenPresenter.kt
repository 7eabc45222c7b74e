/*
 * Runs the progress screen that sets up a team and invites colleagues once the trial ends. New
 * users start with team creation, and the use case answers through onTrialReady. That callback
 * records the trial end date, creates the team's encryption key and then sends one invite per
 * member. Existing users go straight to the invites. Each invite answer, sent or failed, lowers a
 * shared counter, and the view completes when the counter hits zero.
 */
package com.server.auditor.ssh.client.presenters.trials

import com.server.auditor.ssh.client.app.TermiusStorage
import app.account.ColleagueKeyEncryptor
import app.di.ServiceLocator2
import app.security.InviteTeamMemberSender
import invite.InviteRecord
import app.soldezo.TeamInvitationsUseCase
import app.ui.DateTimeHelper
import com.server.auditor.ssh.client.contracts.trials.TrialsView
import com.server.auditor.ssh.client.models.teams.TeamMemberInvitation
import com.server.auditor.ssh.client.repositories.team.EncryptionKeyRepository
import com.server.auditor.ssh.client.repositories.team.TeamCreationRepository
import com.server.auditor.ssh.client.repositories.team.TeamInviteRepository
import com.server.auditor.ssh.client.synchronization.api.models.user.TrialResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope
import java.util.Calendar
import java.util.concurrent.atomic.AtomicInteger

@InjectViewState
class EndOfTrialCreateTeamTrialProgressScreenPresenter(private val teamName: String,
                                                       private val teamMemberInvites: List<TeamMemberInvitation>,
                                                       private val isNewUser: Boolean,
                                                       private val isTrialGranted: Boolean) : MvpPresenter<TrialsView>(), TeamInvitationsUseCase.TeamInvitationsCallback, InviteTeamMemberSender.InviteCallback {

    // Step of the flow that was last started; used to retry from that step
    private sealed class ProgressState {
        object IdleState : ProgressState()
        object CreatingTeamState : ProgressState()
        object InvitingMembersState : ProgressState()
    }

    /**
     * The default trial end is 14 days after construction, since adding to DAY_OF_WEEK moves the
     * date by days. It is replaced only when onTrialReady gets a parsable validUntil.
     */
    private var grantedUntilCalendar = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_WEEK, 14)
    }

    private val session = TermiusStorage.getInstance()
    private var state: ProgressState = ProgressState.IdleState
    /**
     * This starts at the invite count, but inviteMembers resets it before each round, so a retried
     * round does not inherit counts from an earlier one.
     */
    private val pendingInvites = AtomicInteger(teamMemberInvites.size)

    private val teamCreator = TeamInvitationsUseCase(
            TeamCreationRepository(ServiceLocator2.restApiClientFactory, ServiceLocator2.workerExecutor),
            ColleagueKeyEncryptor(Dispatchers.IO, session),
            this
    )

    private val memberInviter = InviteTeamMemberSender(
            TeamInviteRepository(ServiceLocator2.restApiClientFactory, ServiceLocator2.workerExecutor),
            this
    )

    private val teamRepository = EncryptionKeyRepository(
            ServiceLocator2.restApiClientFactory,
            ServiceLocator2.workerExecutor
    )

    /**
     * Both invite callbacks launch on presenterScope before counting, so the decrement and the
     * view call run in the presenter's scope rather than directly in the caller.
     */
    override fun onInviteSent(invites: List<InviteRecord>) {
        presenterScope.launch {
            decrementPendingInvites()
        }
    }

    override fun onInviteSendFailed(invites: List<InviteRecord>) {
        presenterScope.launch {
            decrementPendingInvites()
        }
    }

    override fun onInvitesUpdated(invites: List<InviteRecord>) {
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        viewState.initView()

        presenterScope.launch {
            if (isNewUser) {
                startTeamCreation()
            } else {
                inviteMembers()
            }
        }
    }

    /**
     * onError and onConflict leave state untouched, so a later dispatchState re-runs the step that
     * was in progress.
     */
    override fun onError() {
        presenterScope.launch {
            viewState.navigateToOopsScreen()
        }
    }

    override fun onConflict() {
        presenterScope.launch {
            viewState.navigateToOopsScreen()
        }
    }

    /**
     * If the response is null or validUntil does not parse, the two-week default end date is kept,
     * and key creation starts in either case.
     */
    override fun onTrialReady(response: TrialResponse?) {
        presenterScope.launch {
            response?.let {
                val date = DateTimeHelper.parseIsoDateUtc(it.validUntil)
                if (date != null) {
                    grantedUntilCalendar.time = date
                }
            }
            createTeam()
        }
    }

    fun doNothing() {}

    /**
     * After 250 ms, a granted trial shows the success screen with grantedUntilCalendar; otherwise
     * the flow closes.
     */
    fun showTrialStatus() {
        presenterScope.launch {
            delay(250L)
            if (isTrialGranted) {
                viewState.navigateToSuccessScreen(grantedUntilCalendar)
            } else {
                viewState.closeFlow()
            }
        }
    }

    // Restarts the step that was in progress
    fun dispatchState() {
        presenterScope.launch {
            when (state) {
                ProgressState.IdleState -> startTeamCreation()
                ProgressState.CreatingTeamState -> createTeam()
                ProgressState.InvitingMembersState -> inviteMembers()
            }
        }
    }

    /**
     * Needs a team id already stored in the session; without one, or when key creation fails, the
     * flow ends on the oops screen and state stays CreatingTeamState for a retry. The team's key is
     * sealed for the owner: the repository takes the user id it is encrypted for.
     */
    private suspend fun createTeam() {
        state = ProgressState.CreatingTeamState
        val teamId = session.teamId
        val userId = session.userId
        if (teamId == -1 || userId == null) {
            viewState.navigateToOopsScreen()
            return
        }
        val sharedAccount = teamRepository.createEncryptionKey(userId)
        if (sharedAccount is EncryptionKeyRepository.KeyResult.Success) {
            inviteMembers()
        } else {
            viewState.navigateToOopsScreen()
        }
    }

    private suspend fun inviteMembers() {
        state = ProgressState.InvitingMembersState
        // With no invites, no callback will ever arrive to bring the counter to zero, so
        // completion is signalled here directly.
        if (teamMemberInvites.isEmpty()) {
            viewState.completeProgressView()
        } else {
            pendingInvites.set(teamMemberInvites.size)
            for (teamMember in teamMemberInvites) {
                // Sends are not awaited one by one, and their answers arrive through the invite
                // callbacks that drive the counter.
                memberInviter.sendInvite(teamMember.email, teamMember.role.toString())
            }
        }
    }

    private suspend fun startTeamCreation() {
        // This keeps IdleState rather than a creation state, so a retry after this call fails
        // restarts team creation from scratch.
        state = ProgressState.IdleState
        teamCreator.createTeam(teamName, emptyList())
    }

    /**
     * Completion fires once the counter reaches zero; sent and failed invites both count, so one
     * failure never stalls the progress view. The counter is reset to the invite list size at the
     * start of every invite round.
     */
    private fun decrementPendingInvites() {
        // For example, with three invites the counter goes 3, 2, 1, 0, and the third answer,
        // whether sent or failed, completes the view.
        if (pendingInvites.decrementAndGet() <= 0) {
            viewState.completeProgressView()
        }
    }

    companion object
}
