package com.server.auditor.ssh.client.presenters.team

import com.server.auditor.ssh.client.contracts.team.TeamPresenceViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/** Moxy finds the presenter's view state by the presenter's name and this suffix. */
class `TeamPresencePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = TeamPresenceViewState()
}
