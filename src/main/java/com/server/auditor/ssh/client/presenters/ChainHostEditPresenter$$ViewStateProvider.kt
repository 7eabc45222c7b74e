package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.ChainingHostViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy locates this provider by the presenter's class name followed by "$$ViewStateProvider".
class `ChainHostEditPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return ChainingHostViewState()
    }
}
