/*
 * Drives the local-rule data step in the same way as the remote-rule presenter, but it keeps no
 * wizard data: applyPortAndAddress passes the parsed port and address straight to the view's path
 * item. Port text from validatePort goes to PortInputValidator, whose callbacks switch the Next
 * button and the progress indicator. On first attach, the analytics event, initView and
 * showPathEmpty run directly, in that order, without a coroutine.
 */
package com.server.auditor.ssh.client.presenters.portforwardingwizard

import app.analytics.Analytics
import com.server.auditor.ssh.client.contracts.portforwardingwizard.PortForwardingPathView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import app.hosts.PortInputValidator

class PortForwardingDataLocalRulePresenter : MvpPresenter<PortForwardingPathView>(),
    PortInputValidator.PortValidationView {

    /**
     * Gets this presenter as its PortValidationView, so results arrive through the overrides
     * below.
     */
    private val validator = PortInputValidator(this)

    fun applyPortAndAddress(portText: CharSequence?, addressText: CharSequence?) {
        presenterScope.launch {
            // toInt() throws unless the text is a whole number, so call this only with text that
            // has passed validation.
            val port = portText.toString().toInt()
            val address = addressText.toString()
            viewState.showPathItem(port, address)
        }
    }


    fun validatePort(portText: CharSequence?) {
        presenterScope.launch {
            if (portText != null) {
                validator.validate(portText)
            }
        }
    }

    fun goBack() {
        presenterScope.launch {
            viewState.showPreviousScreen()
        }
    }


    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        Analytics.getInstance().reportLocalRuleDataScreenShown()
        viewState.initView()
        // The path preview stays empty until applyPortAndAddress supplies a port and an address.
        viewState.showPathEmpty()
    }

    override fun showValidPort() {
        presenterScope.launch {
            viewState.setNextEnabled(true)
        }
    }

    override fun showInvalidInput() {
        presenterScope.launch {
            viewState.setNextEnabled(false)
        }
    }

    override fun clearError() {
        presenterScope.launch {
            viewState.showProgress()
        }
    }

    override fun showOutOfRange() {
        presenterScope.launch {
            viewState.hideProgress()
        }
    }


}
