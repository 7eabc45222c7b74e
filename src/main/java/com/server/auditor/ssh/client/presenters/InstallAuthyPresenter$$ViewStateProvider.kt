package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.InstallAuthyViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by the presenter's class name plus "$$ViewStateProvider".
open class `InstallAuthyPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        // Each presenter gets a fresh view state, which replays the commands it has stored to any
        // view that attaches later.
        return InstallAuthyViewState()
    }
}
