/*
 * Each call to getViewState returns a new TeamPresenceViewState, which Moxy uses as the
 * invites-sent presenter's view state.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.TeamPresenceViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `TeamPresenceInvitesSentPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = TeamPresenceViewState()
}
