package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.RetryableFlowViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy resolves this provider by the presenter's class name plus "$$ViewStateProvider"
open class `IntroductoryOfferNetworkErrorPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Each call builds a new RetryableFlowViewState, so presenters do not share queued view
     * commands.
     */
    override fun getViewState(): MvpViewState<out MvpView> = RetryableFlowViewState()
}
