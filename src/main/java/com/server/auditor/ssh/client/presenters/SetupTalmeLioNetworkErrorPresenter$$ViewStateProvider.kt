package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.SetupTalmeLioNetworkErrorViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy locates this provider by the presenter's class name plus "$$ViewStateProvider".
class `SetupTalmeLioNetworkErrorPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Commands sent to viewState are routed through this SetupTalmeLioNetworkErrorViewState
     * instance for every view attached.
     */
    override fun getViewState(): MvpViewState<out MvpView> = SetupTalmeLioNetworkErrorViewState()
}
