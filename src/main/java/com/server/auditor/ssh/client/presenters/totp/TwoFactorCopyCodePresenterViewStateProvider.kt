package com.server.auditor.ssh.client.presenters.totp

import com.server.auditor.ssh.client.contracts.TwoFactorCopyCodeViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy resolves this provider by the presenter's class name plus "$$ViewStateProvider".
class `TwoFactorCopyCodePresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Returns a new view state on each call.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return TwoFactorCopyCodeViewState()
    }
}
