/*
 * Gives Moxy the view state for EndOfTrialScreenPresenter: every getViewState call returns a new
 * EndOfTrialViewState.
 */
package com.server.auditor.ssh.client.presenters.trials

import com.server.auditor.ssh.client.contracts.trials.EndOfTrialViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `EndOfTrialScreenPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return EndOfTrialViewState()
    }
}
