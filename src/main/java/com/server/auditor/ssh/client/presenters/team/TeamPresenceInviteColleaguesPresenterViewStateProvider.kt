/*
 * Gives Moxy a new TeamPresenceInviteColleaguesViewState, which holds the presenter's view
 * commands and replays them to the attached view.
 */
package com.server.auditor.ssh.client.presenters.team

import com.server.auditor.ssh.client.contracts.team.TeamPresenceInviteColleaguesViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `TeamPresenceInviteColleaguesPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return TeamPresenceInviteColleaguesViewState()
    }
}
