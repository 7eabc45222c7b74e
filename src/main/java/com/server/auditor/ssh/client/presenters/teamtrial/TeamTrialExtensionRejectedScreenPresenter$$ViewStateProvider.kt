package com.server.auditor.ssh.client.presenters.teamtrial

import com.server.auditor.ssh.client.contracts.teamtrial.TeamTrialPlanViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy locates this provider by its generated class name.
open class `TeamTrialExtensionRejectedScreenPresenter$$ViewStateProvider`: ViewStateProvider() {

    /**
     * Returns a fresh view state that Moxy binds to the presenter; commands replay from it when a
     * view reattaches.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return TeamTrialPlanViewState()
    }

}
