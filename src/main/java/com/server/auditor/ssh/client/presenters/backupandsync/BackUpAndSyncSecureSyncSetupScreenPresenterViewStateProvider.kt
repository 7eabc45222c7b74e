package com.server.auditor.ssh.client.presenters.backupandsync

import com.server.auditor.ssh.client.contracts.PurchaseProgressViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy locates this provider by its class name.
class `BackUpAndSyncSecureSyncSetupScreenPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Each call returns a new view state of the presenter's view (PurchaseProgressView).
     */
    override fun getViewState(): MvpViewState<out MvpView?> = PurchaseProgressViewState()
}
