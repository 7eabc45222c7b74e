package com.server.auditor.ssh.client.debug

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy looks this class up by the presenter's name followed by "$$ViewStateProvider".
class `ConnectionProgressPrototypePresenter$$ViewStateProvider`() : ViewStateProvider() {

    /**
     * Returns a new StepsViewState on each call, so no command history is shared between
     * presenters.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return StepsViewState()
    }

}
