/*
 * Gives Moxy a fresh TeamTrialRequestExtensionViewState for its presenter, which records the
 * presenter's view commands and replays them to attached views.
 */
package com.server.auditor.ssh.client.presenters.teamtrial

import com.server.auditor.ssh.client.contracts.teamtrial.TeamTrialRequestExtensionViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy locates this provider by its generated class name.
open class `TeamTrialRequestExtensionPresenter$$ViewStateProvider`: ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return TeamTrialRequestExtensionViewState()
    }
}
