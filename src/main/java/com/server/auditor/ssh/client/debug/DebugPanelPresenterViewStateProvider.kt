/*
 * Supplies a fresh KeyOptionsViewState whenever Moxy asks for this presenter's view state.
 */
package com.server.auditor.ssh.client.debug

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `DebugPanelPresenter$$ViewStateProvider` : ViewStateProvider() {
    public override fun getViewState(): MvpViewState<out MvpView> {
        return KeyOptionsViewState()
    }
}
