/*
 * Drives a screen where the user enters colleague emails and roles and sends team invitations.
 * onEmailChanged and onRoleSelected change the shared invitations list, and they are ignored while
 * isInProgress is set. Submitting runs dispatchByState, which resumes from currentState: create a
 * team if none exists, then create the team encryption key, then send one invite per non-blank
 * email. The use case and sender report back through the callback overrides. Each invite reply
 * counts down pendingRequests, and only the last one waits for a full sync, refreshes the team,
 * re-enables the form and shows the result.
 */
package com.server.auditor.ssh.client.presenters.team

import app.account.ColleagueKeyEncryptor
import app.analytics.Analytics
import android.text.Editable
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.contracts.team.TeamPresenceInviteColleaguesView
import com.server.auditor.ssh.client.interactors.InviteDbInteractor
import com.server.auditor.ssh.client.interactors.TeamInviteInteractor
import com.server.auditor.ssh.client.models.teams.TeamMemberInvitation
import com.server.auditor.ssh.client.repositories.team.EncryptionKeyRepository
import com.server.auditor.ssh.client.repositories.team.EncryptionKeyRepository.KeyResult
import com.server.auditor.ssh.client.repositories.team.TeamCreationRepository
import com.server.auditor.ssh.client.repositories.team.TeamInviteRepository
import com.server.auditor.ssh.client.synchronization.api.models.teams.TeamMemberRole
import com.server.auditor.ssh.client.synchronization.api.models.user.TrialResponse
import com.server.auditor.ssh.client.widget.ProgressButton.ProgressButtonState
import app.di.ServiceLocator
import app.di.ServiceLocator2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import app.security.InviteTeamMemberSender
import app.security.InviteTeamMemberSender.InviteCallback
import sync3.FullSyncWaiter
import app.soldezo.TeamInvitationsUseCase
import app.soldezo.TeamInvitationsUseCase.TeamInvitationsCallback
import invite.InviteRecord
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class TeamPresenceInviteColleaguesPresenter(
    private val shouldShowInviteCount: Boolean
): MvpPresenter<TeamPresenceInviteColleaguesView>(), TeamInvitationsCallback, InviteCallback {

    /**
     * Set while a team, key or invite step runs. The idle-checking entry points drop input until a
     * callback or resetViewState clears it.
     */
    private val isInProgress = AtomicBoolean(false)
    /**
     * Rows in display order. When the last row gets a non-blank email, a new blank row is appended
     * after it.
     */
    private val invitations = mutableListOf<TeamMemberInvitation>()
    /**
     * Invite replies still awaited. It is set to the invite count before sending, so 3 invites
     * count down 2, 1, 0, and only the reply that reaches 0 finishes the run.
     */
    private val pendingRequests = AtomicInteger()

    /**
     * The step that dispatchByState resumes from. After a failure, a retry repeats the failed step
     * rather than starting over.
     */
    private sealed class InviteState {
        data object TeamCreation : InviteState()
        data object GenerateTeamEncryptionKeys : InviteState()
        data object TeamMemberInvitations : InviteState()
    }

    private var currentState: InviteState = InviteState.TeamCreation

    private val analytics = Analytics.getInstance()
    private val termiusStorage = TermiusStorage.getInstance()

    /**
     * Used only to wait for a full sync before the team is refreshed.
     */
    private val soldeZoInteractor =
        FullSyncWaiter(ServiceLocator.getInstance().getSyncServiceHelper())

    private val teamInviteInteractor: TeamInviteInteractor =
        TeamInviteInteractor(
            termiusStorage.insensitiveKeyValueRepository,
            termiusStorage,
            ServiceLocator2.teamHostsRepository,
            ServiceLocator2.teamMembersRepository,
            ServiceLocator2.imageRepository,
            ServiceLocator2.teamMembersOnlineCache,
            ServiceLocator2.avatarCache,
            ServiceLocator2.restApiClientFactory
        )

    /**
     * Passes this presenter as its callback, so team creation results arrive through the overrides
     * below.
     */
    private val invitationsUseCase: TeamInvitationsUseCase =
        TeamInvitationsUseCase(
            TeamCreationRepository(
                ServiceLocator2.restApiClientFactory,
                ServiceLocator2.workerExecutor
            ),
            ColleagueKeyEncryptor(
                Dispatchers.IO,
                termiusStorage
            ),
            this
        )

    /**
     * Passes this presenter as its callback, so invite replies arrive through the overrides below.
     */
    private val invitationSender: InviteTeamMemberSender =
        InviteTeamMemberSender(
            TeamInviteRepository(
                ServiceLocator2.restApiClientFactory,
                ServiceLocator2.workerExecutor
            ),
            this
        )

    private val teamMembersRepository: EncryptionKeyRepository =
        EncryptionKeyRepository(
            ServiceLocator2.restApiClientFactory,
            ServiceLocator2.workerExecutor
        )

    private val inviteDbInteractor = InviteDbInteractor(
        Dispatchers.IO,
        ServiceLocator.getInstance().groupDbAdapter,
        ServiceLocator.getInstance().hostsDbAdapter,
        ServiceLocator.getInstance().snippetDbAdapter,
        ServiceLocator.getInstance().snippetPackageDbAdapter,
        ServiceLocator.getInstance().pfRulesDbAdapter,
        ServiceLocator.getInstance().identityDbAdapter,
        ServiceLocator.getInstance().sshKeyDbAdapter,
        ServiceLocator.getInstance().knownHostsDbAdapter
    )

    /**
     * Stores the email and enables submit if any row has text. Typing into the only row of a 1-row
     * list makes it 2 rows.
     */
    fun onEmailChanged(colleagueInvitation: TeamMemberInvitation, email: Editable?) {
        presenterScope.launch {
            if (isInProgress.get()) {
                return@launch
            }

            colleagueInvitation.email = email.toString()
            viewState.setSubmitEnabled(hasAnyFilledEmail())

            if (invitations.last() == colleagueInvitation) {
                if (!email.isNullOrBlank()) {
                    addEmptyInvitation()
                }
            }
        }
    }

    fun onRoleSelected(invitationData: TeamMemberInvitation, selectedRole: TeamMemberRole) {
        presenterScope.launch {
            if (isInProgress.get()) return@launch
            invitationData.role = selectedRole
        }
    }

    fun notifyViewIfIdle() {
        presenterScope.launch {
            if (isInProgress.get()) return@launch

            viewState.updateInviteCount()
        }
    }

    fun addEmptyInvitationIfIdle() {
        presenterScope.launch {
            if (isInProgress.get()) return@launch
            addEmptyInvitation()
        }
    }

    fun dispatchStateIfIdle() {
        presenterScope.launch {
            if (isInProgress.get()) return@launch

            dispatchByState()
        }
    }

    /**
     * Unlike dispatchStateIfIdle, this does not check isInProgress.
     */
    fun dispatchByState() {
        presenterScope.launch {
            when(currentState) {
                InviteState.TeamCreation -> inviteColleagues()
                InviteState.GenerateTeamEncryptionKeys -> createTeamIfNeeded()
                InviteState.TeamMemberInvitations -> sendNonEmptyInvitations()
            }
        }
    }

    /**
     * Continues with the encryption key step once the team exists. The trial value is not read.
     */
    override fun onTrialReady(trial: TrialResponse?) {
        presenterScope.launch {
            createTeamIfNeeded()
        }
    }

    /**
     * Clears progress and restores the form. currentState is left as it is, so the next dispatch
     * repeats the step that failed.
     */
    override fun onError() {

        presenterScope.launch {
            isInProgress.set(false)

            viewState.setButtonState(ProgressButtonState.Failed)
            viewState.setEditEnabled(true)
            viewState.setAddEnabled(true)
            viewState.setBackEnabled(true)

            viewState.showFailure()
        }
    }

    /**
     * A failed invite counts down pendingRequests just like a sent one, so one failure does not
     * stall the batch.
     */
    override fun onInviteSendFailed(invites: List<InviteRecord>) {
        presenterScope.launch {
            sendInvitations(invites)
        }
    }

    /**
     * Same reset as onError, but it shows showError instead of showFailure.
     */
    override fun onConflict() {
        presenterScope.launch {
            isInProgress.set(false)

            viewState.setButtonState(ProgressButtonState.Failed)
            viewState.setEditEnabled(true)
            viewState.setAddEnabled(true)
            viewState.setBackEnabled(true)

            viewState.showError()
        }
    }

    override fun onInviteSent(invites: List<InviteRecord>) {
        presenterScope.launch {
            sendInvitations(invites)
        }
    }

    override fun onInvitesUpdated(invites: List<InviteRecord>) {}

    /**
     * Seeds one blank row, so invitations.last() in onEmailChanged has an element to compare.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        viewState.showInitialState()
        addEmptyInvitation()

        analytics.logInviteScreenOpened()
    }

    /**
     * Called when the team id is missing or key creation fails. The button is put in its Failed
     * state so the user can submit again.
     */
    private fun resetViewState() {
        isInProgress.set(false)

        viewState.setButtonState(ProgressButtonState.Failed)
        viewState.setEditEnabled(true)
        viewState.setAddEnabled(true)
        viewState.setBackEnabled(true)

        viewState.showError()
    }

    private fun hasAnyFilledEmail(): Boolean {
        return invitations.any { !it.email.isBlank() }
    }

    private fun addEmptyInvitation() {
        val invitation = TeamMemberInvitation()
        invitations.add(invitation)
        viewState.addInvitationItem(invitation)
    }


    /**
     * A null teamId or a non-Success key result resets the form. currentState stays at
     * GenerateTeamEncryptionKeys, so a retry repeats key creation.
     */
    private suspend fun createTeamIfNeeded() {
        currentState = InviteState.GenerateTeamEncryptionKeys

        isInProgress.set(true)
        viewState.setButtonState(ProgressButtonState.Working)

        viewState.setEditEnabled(false)
        viewState.setAddEnabled(false)
        viewState.setBackEnabled(false)

        val teamId = termiusStorage.teamId ?: run {
            resetViewState()
            return
        }
        if (teamMembersRepository.createEncryptionKey(teamId) is KeyResult.Success) {
            sendNonEmptyInvitations()
        } else {
            resetViewState()
        }
    }

    /**
     * With an existing team, both the creation and key steps are skipped. Otherwise the result
     * arrives later through onTrialReady or an error callback.
     */
    private suspend fun inviteColleagues() {
        currentState = InviteState.TeamCreation
        isInProgress.set(true)
        viewState.setButtonState(ProgressButtonState.Working)

        viewState.setEditEnabled(false)
        viewState.setAddEnabled(false)
        viewState.setBackEnabled(false)

        val hasTeam = termiusStorage.hasTeam()

        if (hasTeam) {
            sendNonEmptyInvitations()
            return
        }

        invitationsUseCase.createTeam("My Team", emptyList())
    }

    /**
     * When no email was filled, this also runs with an empty list. pendingRequests then drops from
     * 0 to -1, which is not above 0, so the finish runs at once.
     */
    private suspend fun sendInvitations(invitations: List<InviteRecord>) {
        // Only the reply for the last outstanding invite goes on.
        if (pendingRequests.decrementAndGet() > 0) return

        generateTeamEncryptionKeys()

        isInProgress.set(false)
        viewState.setButtonState(ProgressButtonState.Failed)

        viewState.setEditEnabled(true)
        viewState.setAddEnabled(true)
        viewState.setBackEnabled(true)

        // This is the size of the list carried by this final reply. Whether anything was saved is
        // decided separately by countSentInvites.
        val invitesSentCount = invitations.size
        val invitesSaved = inviteDbInteractor.countSentInvites()

        // The count is shown only when the constructor flag allows it and the database holds at
        // least one sent invite.
        if (shouldShowInviteCount && invitesSaved > 0) {
            viewState.showInvitesSent(invitesSentCount)
        } else {
            viewState.showNoInvitesSent()
        }
    }

    private suspend fun generateTeamEncryptionKeys() {
        // The team refresh starts only after the full sync has completed.
        soldeZoInteractor.awaitFullSync()
        teamInviteInteractor.refreshTeam(true)
    }

    private suspend fun sendNonEmptyInvitations() {
        currentState = InviteState.TeamMemberInvitations
        isInProgress.set(true)
        viewState.setButtonState(ProgressButtonState.Working)

        viewState.setEditEnabled(false)
        viewState.setAddEnabled(false)
        viewState.setBackEnabled(false)

        // Blank rows, including the trailing blank row, are skipped. Rows "a@x", "", "b@x", ""
        // send two invites and set pendingRequests to 2.
        val nonEmptyInvitations = invitations.filter { !it.email.isBlank() }
        analytics.logInvitationsCount(nonEmptyInvitations.size)

        if (nonEmptyInvitations.isEmpty()) {
            sendInvitations(emptyList())
            return
        }

        // Set before any send, so an early reply counts down from the new total and not from a
        // stale value.
        pendingRequests.set(nonEmptyInvitations.size)
        nonEmptyInvitations.forEach {
            invitationSender.sendInvite(it.email, it.role.toString())
        }
    }

    companion object {
        const val BATCH_SIZE = 8
    }

}
