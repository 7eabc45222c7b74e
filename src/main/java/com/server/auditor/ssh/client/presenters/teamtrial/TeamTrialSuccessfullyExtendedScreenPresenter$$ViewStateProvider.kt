/*
 * Gives Moxy a new TeamTrialSuccessfullyExtendedViewState on each getViewState call, which the
 * matching presenter then uses as its viewState for sending commands.
 */
package com.server.auditor.ssh.client.presenters.teamtrial

import com.server.auditor.ssh.client.contracts.teamtrial.TeamTrialSuccessfullyExtendedViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy locates this provider by its generated class name.
open class `TeamTrialSuccessfullyExtendedScreenPresenter$$ViewStateProvider`: ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return TeamTrialSuccessfullyExtendedViewState()
    }

}
