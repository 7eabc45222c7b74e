/*
 * Gives Moxy the view state for PortForwardingHostSelectorPresenter. Each getViewState call
 * creates a new PortForwardingHostsViewState instance.
 */
package com.server.auditor.ssh.client.presenters.portforwardingwizard

import com.server.auditor.ssh.client.contracts.portforwardingwizard.PortForwardingHostsViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `PortForwardingHostSelectorPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return PortForwardingHostsViewState()
    }
}
