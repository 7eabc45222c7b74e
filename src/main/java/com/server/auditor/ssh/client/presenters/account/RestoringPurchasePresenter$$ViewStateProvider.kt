package com.server.auditor.ssh.client.presenters.account

import com.server.auditor.ssh.client.contracts.account.RestoringPurchaseViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy resolves this provider by the "$$ViewStateProvider" class name suffix
open class `RestoringPurchasePresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Returns a new RestoringPurchaseViewState on each call; Moxy uses it to buffer and replay commands
     * to the view.
     */
    override fun getViewState(): MvpViewState<out MvpView> = RestoringPurchaseViewState()
}
