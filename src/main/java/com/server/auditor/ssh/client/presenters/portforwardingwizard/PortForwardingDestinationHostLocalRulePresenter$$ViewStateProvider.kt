package com.server.auditor.ssh.client.presenters.portforwardingwizard

import com.server.auditor.ssh.client.contracts.portforwardingwizard.PortForwardingDestinationHostLocalRuleViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by the presenter's class name plus "$$ViewStateProvider"
open class `PortForwardingDestinationHostLocalRulePresenter$$ViewStateProvider`
    : ViewStateProvider() {
    // Each presenter gets a new PortForwardingDestinationHostLocalRuleViewState, which replays
    // commands to views that attach later.
    override fun getViewState(): MvpViewState<out MvpView> = PortForwardingDestinationHostLocalRuleViewState()
}
