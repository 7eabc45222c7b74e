/*
 * Supplies the Moxy view state for TeamTrialOwnerAwaitingDowngradeOopsPresenter, returning a new
 * TeamTrialOwnerAwaitingDowngradeOopsViewState on each getViewState call.
 */
package com.server.auditor.ssh.client.presenters.team

import com.server.auditor.ssh.client.contracts.TeamTrialOwnerAwaitingDowngradeOopsViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `TeamTrialOwnerAwaitingDowngradeOopsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return TeamTrialOwnerAwaitingDowngradeOopsViewState()
    }
}
