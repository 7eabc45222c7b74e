package com.server.auditor.ssh.client.presenters.auth

import com.server.auditor.ssh.client.contracts.auth.LoginViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by the presenter's class name plus "$$ViewStateProvider".
open class `LoginRequireTwoFactorCodePresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Each provider call returns a new LoginViewState, so commands queued for the view are not
     * shared between presenter instances.
     */
    override fun getViewState(): MvpViewState<out MvpView> = LoginViewState()
}
