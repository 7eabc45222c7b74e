package com.server.auditor.ssh.client.presenters.backupandsync

import com.server.auditor.ssh.client.contracts.BackUpAndSyncDevicesScreenViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by the presenter's class name
class `BackUpAndSyncDevicesScreenPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * A new view state per presenter keeps commands for this screen separate from other screens.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return BackUpAndSyncDevicesScreenViewState()
    }
}
