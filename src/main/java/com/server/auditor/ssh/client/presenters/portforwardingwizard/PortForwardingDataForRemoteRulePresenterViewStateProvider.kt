/*
 * Supplies Moxy with a view state for PortForwardingDataForRemoteRulePresenter: each getViewState
 * call returns a new PortForwardingDataForRemoteRuleViewState, which records commands sent to the
 * view.
 */
package com.server.auditor.ssh.client.presenters.portforwardingwizard

import com.server.auditor.ssh.client.contracts.portforwardingwizard.PortForwardingDataForRemoteRuleViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `PortForwardingDataForRemoteRulePresenter$$ViewStateProvider`(
) : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return PortForwardingDataForRemoteRuleViewState()
    }

}
