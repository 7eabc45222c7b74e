/*
 * Supplies the presenter's view state: each getViewState call builds a new ConfettiDateViewState,
 * which carries presenter commands to the attached view.
 */
package com.server.auditor.ssh.client.presenters.premium.trial

import com.server.auditor.ssh.client.contracts.ConfettiDateViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ProTrialSuccessfullyExtendedPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return ConfettiDateViewState()
    }
}
