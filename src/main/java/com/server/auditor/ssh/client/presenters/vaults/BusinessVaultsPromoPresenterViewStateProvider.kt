package com.server.auditor.ssh.client.presenters.vaults

import com.server.auditor.ssh.client.contracts.ContractViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy locates this provider by the presenter's class name
class `BusinessVaultsPromoPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Returns ContractViewState, which lets this presenter's commands reach a view that attaches
     * later.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return ContractViewState()
    }
}
