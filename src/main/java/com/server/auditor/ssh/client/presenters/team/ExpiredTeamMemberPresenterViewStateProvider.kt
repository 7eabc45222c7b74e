/*
 * Gives Moxy the generated ContractsActionsView state, so this presenter's view commands are
 * buffered and replayed.
 */
package com.server.auditor.ssh.client.presenters.team

import com.server.auditor.ssh.client.contracts.`ContractsActionsView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ExpiredTeamMemberPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `ContractsActionsView$$State`()
}
