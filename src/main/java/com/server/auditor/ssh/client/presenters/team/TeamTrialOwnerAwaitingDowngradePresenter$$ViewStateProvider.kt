/*
 * Supplies the Moxy view state for TeamTrialOwnerAwaitingDowngradePresenter by returning a new
 * TeamTrialOwnerAwaitingDowngradeViewState from each getViewState call.
 */
package com.server.auditor.ssh.client.presenters.team

import com.server.auditor.ssh.client.contracts.TeamTrialOwnerAwaitingDowngradeViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `TeamTrialOwnerAwaitingDowngradePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return TeamTrialOwnerAwaitingDowngradeViewState()
    }
}
