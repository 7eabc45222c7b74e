/*
 * Gives Moxy a new PortForwardingIntermediateHostViewState, which queues commands from the
 * intermediate-host presenter and replays them to views that attach later.
 */
package com.server.auditor.ssh.client.presenters.portforwardingwizard

import com.server.auditor.ssh.client.contracts.portforwardingwizard.PortForwardingIntermediateHostViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `PortForwardingIntermediateHostLocalRulePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return PortForwardingIntermediateHostViewState()
    }
}
