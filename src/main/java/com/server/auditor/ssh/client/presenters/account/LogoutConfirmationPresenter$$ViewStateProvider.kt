package com.server.auditor.ssh.client.presenters.account

import com.server.auditor.ssh.client.contracts.account.LogoutViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy locates this provider by the presenter's class name
open class `LogoutConfirmationPresenter$$ViewStateProvider`: ViewStateProvider() {
    /**
     * A new LogoutViewState records commands so a view that re-attaches gets them replayed.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return LogoutViewState()
    }
}
