package com.server.auditor.ssh.client.presenters.team

import com.server.auditor.ssh.client.contracts.teamtrial.TeamTrialResultViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Moxy looks this provider up by the presenter's name and uses the returned view state to replay
 * commands to views.
 */
class `TeamDeactivationProgressScreenPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return TeamTrialResultViewState()
    }
}
