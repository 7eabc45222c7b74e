/*
 * Gives Moxy the view state for PortForwardingDynamicRuleLocalPortPresenter. Each getViewState
 * call builds a new PortForwardingDynamicRuleLocalPortViewState instead of sharing one.
 */
package com.server.auditor.ssh.client.presenters.portforwardingwizard

import com.server.auditor.ssh.client.contracts.portforwardingwizard.PortForwardingDynamicRuleLocalPortViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `PortForwardingDynamicRuleLocalPortPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return PortForwardingDynamicRuleLocalPortViewState()
    }
}
