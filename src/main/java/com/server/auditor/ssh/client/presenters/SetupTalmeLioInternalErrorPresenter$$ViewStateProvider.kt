package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.RetryViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy locates this provider by the presenter's class name plus "$$ViewStateProvider".
class `SetupTalmeLioInternalErrorPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Every view attached to this presenter receives its commands through a RetryViewState
     * instance.
     */
    override fun getViewState(): MvpViewState<out MvpView> = RetryViewState()
}
