package com.server.auditor.ssh.client.presenters.team

import com.server.auditor.ssh.client.contracts.`ExpiredTeamOwnerView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Binds this presenter to the buffering state for ExpiredTeamOwnerView, matching its view type.
 */
class `ExpiredTeamOwnerPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `ExpiredTeamOwnerView$$State`()
}
