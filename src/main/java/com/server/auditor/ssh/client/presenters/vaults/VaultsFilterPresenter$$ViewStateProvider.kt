package com.server.auditor.ssh.client.presenters.vaults

import com.server.auditor.ssh.client.contracts.vaults.VaultsViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy locates this provider by the presenter's class name followed by "$$ViewStateProvider".
class `VaultsFilterPresenter$$ViewStateProvider` : ViewStateProvider() {
    /** A new view state for each presenter, so no command history is shared between them. */
    override fun getViewState(): MvpViewState<out MvpView> {
        return VaultsViewState()
    }
}
