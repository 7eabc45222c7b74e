/*
 * Supplies Moxy with the view state for the new-connection flow presenter; each getViewState call
 * builds a new NewConnectionFlowViewState.
 */
package com.server.auditor.ssh.client.presenters.connection

import com.server.auditor.ssh.client.contracts.connection.NewConnectionFlowViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `NewConnectionFlowPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = NewConnectionFlowViewState()
}
