/*
 * Gives Moxy the view state for this presenter by building a fresh TrialSuccessViewState on each
 * getViewState call.
 */
package com.server.auditor.ssh.client.presenters.trials

import com.server.auditor.ssh.client.contracts.trials.TrialSuccessViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `EndOfTrialTeamTrialStartedScreenPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = TrialSuccessViewState()
}
