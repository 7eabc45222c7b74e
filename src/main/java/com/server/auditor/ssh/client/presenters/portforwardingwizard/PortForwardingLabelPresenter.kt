/*
 * Presenter for the label step of the port forwarding wizard that uses the wizard's forwarding
 * type to choose the titles and analytics event shown on first attach. While the user types, it
 * shows the ports section only when the label has visible characters. Navigation calls are posted
 * as presenterScope coroutines to the view state.
 */
package com.server.auditor.ssh.client.presenters.portforwardingwizard

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.portforwardingwizard.PortForwardingPortsView
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import app.analytics.Analytics

class PortForwardingLabelPresenter(private val wizardData: PortForwardingWizardData) : MvpPresenter<PortForwardingPortsView>() {

    fun showLabelLoaded() {
        presenterScope.launch {
            viewState.showPreviousScreen()
        }
    }

    fun onLabelCleared() {
        presenterScope.launch {
            viewState.showPortsEmpty()
        }
    }

    fun onLabelChanged(str: CharSequence?) {
        presenterScope.launch {
            // A null label changes nothing, so the ports section keeps its previous visibility.
            if (str != null) {
                when {
                    // isBlank also treats whitespace-only input such as "   " as empty and hides
                    // the ports section, while "db" shows it.
                    str.isEmpty() || str.isBlank() -> viewState.setPortsVisible(false)
                    else -> viewState.setPortsVisible(true)
                }
            }
        }
    }

    /**
     * A portForwardingType outside 0 to 2 matches no branch, so no analytics event or setPortRange
     * call is sent.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // 0 = local, 1 = remote, 2 = dynamic forwarding
        when (wizardData.portForwardingType) {
            0 -> {
                Analytics.getInstance().reportLocalLabelShown()
                viewState.setPortRange(R.string.local_forwarding_title,
                        R.string.port_forwarding_default_local_title)
            }
            1 -> {
                Analytics.getInstance().reportRemoteLabelShown()
                viewState.setPortRange(R.string.remote_forwarding_title,
                        R.string.port_forwarding_default_remote_title)
            }
            2 -> {
                Analytics.getInstance().reportDynamicLabelShown()
                viewState.setPortRange(R.string.dynamic_forwarding_title,
                        R.string.port_forwarding_default_dynamic_title)
            }
        }
    }
}
