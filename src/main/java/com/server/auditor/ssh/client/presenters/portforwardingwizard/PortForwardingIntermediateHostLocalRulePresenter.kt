/*
 * Presenter for the intermediate-host step of the local forwarding rule that routes every view
 * command through a presenterScope coroutine, so commands stop once the presenter is destroyed. On
 * first attach it logs the screen with analytics, then initializes the view; the other methods
 * navigate between the destination selector, host selector and previous screen.
 */
package com.server.auditor.ssh.client.presenters.portforwardingwizard

import android.os.Bundle
import com.server.auditor.ssh.client.contracts.portforwardingwizard.PortForwardingIntermediateHostView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import app.analytics.Analytics

class PortForwardingIntermediateHostLocalRulePresenter : MvpPresenter<PortForwardingIntermediateHostView>() {

    fun loadSelectedHost(bundle: Bundle) {
        presenterScope.launch {
            // Bundle.getLong returns 0 when "selectedHostId" is absent, so a missing id still
            // opens the destination selector with host 0.
            val hostId = bundle.getLong("selectedHostId")
            viewState.showDestinationSelectorScreen(hostId)
        }
    }

    fun showHostsUnavailable() {
        presenterScope.launch {
            viewState.showPreviousScreen()
        }
    }

    fun showHostsRefreshed() {
        presenterScope.launch {
            viewState.showHostSelectorScreen()
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        Analytics.getInstance().reportIntermediateHostLocalRuleShown()
        viewState.initView()
    }
}
