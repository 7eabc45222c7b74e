package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.ManageDevicesSurveyViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Gives the presenter a ManageDevicesSurveyViewState, which replays view commands to a
 * re-attached view.
 */
open class `ManageDevicesSurveyPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return ManageDevicesSurveyViewState()
    }
}
