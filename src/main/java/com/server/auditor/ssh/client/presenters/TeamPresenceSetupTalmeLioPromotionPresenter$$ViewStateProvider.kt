/*
 * Each call to getViewState returns a new TeamPresenceSetupTeamVaultPromotionViewState, which Moxy
 * uses as the view state for the promotion presenter.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.team.TeamPresenceSetupTeamVaultPromotionViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `TeamPresenceSetupTalmeLioPromotionPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = TeamPresenceSetupTeamVaultPromotionViewState()
}
