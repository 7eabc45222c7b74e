package com.server.auditor.ssh.client.presenters.vaults

import com.server.auditor.ssh.client.contracts.BusinessVaultsRequestInfoViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy locates this provider by the presenter's class name
class `BusinessVaultsRequestInfoPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * A new view state per presenter; commands issued before the view attaches are held and
     * replayed by it.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return BusinessVaultsRequestInfoViewState()
    }
}
