/*
 * Shows the end-of-trial target action given at construction, and when launchTargetAction is
 * called, applies it and closes the flow. The action is fixed for the presenter's lifetime. On
 * first attach it is pushed to the view, and applyTargetAction branches on it. Only
 * DowngradeToStarterPlan writes to storage, marking the trial promo as shown in the app's
 * insensitive key-value repository.
 */
package com.server.auditor.ssh.client.presenters.team

import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.contracts.teamtrial.TeamTrialCloseView
import com.server.auditor.ssh.client.models.EndOfTeamTrialTargetAction
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import app.soldezo.TrialPromoStore

class TeamSuccessfullyDeactivatedScreenPresenter(
    private val teamTrialTargetAction: EndOfTeamTrialTargetAction
) : MvpPresenter<TeamTrialCloseView>() {

    private val trialActionHandler = TrialPromoStore(AppStorage.getInstance().insensitiveKeyValueRepository)

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showTargetAction(teamTrialTargetAction)
    }

    fun onPrimaryButtonClick() {
    }

    fun launchTargetAction() {
        presenterScope.launch {
            applyTargetAction()
            // closeFlow runs only after applyTargetAction returns, so the promo flag is written
            // before the flow closes. If presenterScope is cancelled first, neither step happens.
            viewState.closeFlow()
        }
    }

    private suspend fun applyTargetAction() {
        when (teamTrialTargetAction) {
            EndOfTeamTrialTargetAction.DowngradeToStarterPlan -> {
                trialActionHandler.markTrialPromoShown()
            }

            EndOfTeamTrialTargetAction.DowngradeToProPlan,
            is EndOfTeamTrialTargetAction.BuyProMonthlyPlan,
            is EndOfTeamTrialTargetAction.BuyProYearlyPlan -> {
                // Nothing is stored for the other actions.
            }
        }
    }
}
