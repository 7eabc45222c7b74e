package com.server.auditor.ssh.client.presenters.account

import com.server.auditor.ssh.client.contracts.account.SubscriptionThanksViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy locates this provider by the presenter's class name
open class `ProcessingPurchasePresenter$$ViewStateProvider`: ViewStateProvider() {
    /**
     * A new SubscriptionThanksViewState holds commands sent while no view is attached and replays
     * them on attach.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return SubscriptionThanksViewState()
    }
}
