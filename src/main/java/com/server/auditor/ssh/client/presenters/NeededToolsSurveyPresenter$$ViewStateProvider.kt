/*
 * Supplies this presenter's view state: each call to getViewState builds and returns a new
 * ToolsViewState instance.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.ToolsViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `NeededToolsSurveyPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return ToolsViewState()
    }
}
