package com.server.auditor.ssh.client.presenters.account

import com.server.auditor.ssh.client.contracts.account.ThanksForPurchaseSubscriptionViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies the view state Moxy uses for ThanksForPurchaseSubscriptionPresenter, returning a fresh
 * ThanksForPurchaseSubscriptionViewState each time.
 */
open class `ThanksForPurchaseSubscriptionPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return ThanksForPurchaseSubscriptionViewState()
    }
}
