/*
 * Supplies Moxy with a new HostSelectionViewState, typed as a generic MvpViewState, whenever a
 * view state is requested.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.HostSelectionViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `HostSelectionPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        // Each call builds a separate instance, so callers never share one view state.
        return HostSelectionViewState()
    }
}
