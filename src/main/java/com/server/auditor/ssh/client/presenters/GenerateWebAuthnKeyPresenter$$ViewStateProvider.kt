package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.SshKeyEditViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy resolves this provider by the presenter's class name plus "$$ViewStateProvider"
class `GenerateWebAuthnKeyPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return SshKeyEditViewState()
    }
}
