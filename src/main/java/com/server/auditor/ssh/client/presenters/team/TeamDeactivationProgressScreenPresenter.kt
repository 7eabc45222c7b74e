/*
 * Drives the team-deactivation progress screen. When the view first attaches, the presenter runs
 * the deactivation sync in its scope and moves the view to either the error screen or the
 * completed-progress state. The view can rerun that step through launchRefresh. After completion,
 * scheduleDelayedAction moves on to the success screen for the chosen downgrade.
 */
package com.server.auditor.ssh.client.presenters.team

import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.contracts.teamtrial.TeamTrialResultView
import com.server.auditor.ssh.client.models.EndOfTeamTrialTargetAction
import com.server.auditor.ssh.client.repositories.team.DeactivateTeamRepository
import com.server.auditor.ssh.client.repositories.team.TeamBulkRepository
import app.crypto.EncryptionKeyManager
import app.crypto.KeyedCipher
import app.crypto.VersionedCipher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import app.soldezo.TeamDeactivationSync

class TeamDeactivationProgressScreenPresenter(
    private val teamTrialTargetAction: EndOfTeamTrialTargetAction
) : MvpPresenter<TeamTrialResultView>() {

    companion object

    /**
     * Built once per presenter. Each cipher gets its own EncryptionKeyManager, and the keyed
     * cipher also takes the salt read from storage when the presenter is constructed.
     */
    private val deactivationInteractor: TeamDeactivationSync =
        TeamDeactivationSync(
            TeamBulkRepository(),
            DeactivateTeamRepository(),
            TermiusStorage.getInstance(),
            KeyedCipher(EncryptionKeyManager(), TermiusStorage.getInstance().getSalt()),
            VersionedCipher(EncryptionKeyManager())
        )

    //#region !---- MVP implementation ----!

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
        // Runs after initView so the view is set up before any result arrives. The coroutine is
        // bound to the presenter scope.
        presenterScope.launch {
            updateDeactivationState()
        }
    }

    //#endregion !---- MVP implementation ----!

    fun onResume() {
    }

    fun launchRefresh() {
        presenterScope.launch {
            updateDeactivationState()
        }
    }

    /**
     * Only a Failed result leads to the error screen. Every other SyncResult counts as done and
     * completes the progress view.
     */
    private suspend fun updateDeactivationState() {
        when (deactivationInteractor.fetchAndDeactivateTeam()) {
            is TeamDeactivationSync.SyncResult.Failed -> viewState.navigateToErrorScreen()
            else -> viewState.completeProgressView()
        }
    }

    fun scheduleDelayedAction() {
        presenterScope.launch {
            // Short pause before leaving the progress screen
            delay(250)

            // Only the two downgrade actions lead anywhere. The buy actions raise
            // IllegalStateException inside the launched coroutine after the 250 ms pause, so
            // callers must reach this only with a downgrade target.
            when (teamTrialTargetAction) {
                EndOfTeamTrialTargetAction.DowngradeToStarterPlan,
                EndOfTeamTrialTargetAction.DowngradeToProPlan -> viewState.navigateToSuccessScreen(teamTrialTargetAction)
                is EndOfTeamTrialTargetAction.BuyProMonthlyPlan,
                is EndOfTeamTrialTargetAction.BuyProYearlyPlan -> throw IllegalStateException("This [TeamDeactivationProgressScreen] shouldn't be shown for these [EndOfTeamTrialTargetAction] types. Check your code!")
            }
        }
    }

}
