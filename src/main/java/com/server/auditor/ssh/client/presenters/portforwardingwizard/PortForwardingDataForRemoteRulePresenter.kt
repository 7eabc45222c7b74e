/*
 * Drives the remote-rule data step of the port forwarding wizard. validatePort hands the port text
 * to PortInputValidator, which answers through the four PortValidationView overrides below; these
 * switch the Next button and the loading indicator. applyPortAndAddress copies the entries into
 * the shared wizardData and passes it to the view. Every call to viewState here, including the one
 * made on first attach, runs inside presenterScope.launch.
 */
package com.server.auditor.ssh.client.presenters.portforwardingwizard

import app.analytics.Analytics
import com.server.auditor.ssh.client.contracts.portforwardingwizard.PortForwardingDestinationStepView
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import app.hosts.PortInputValidator

class PortForwardingDataForRemoteRulePresenter(
    val wizardData: PortForwardingWizardData
) : MvpPresenter<PortForwardingDestinationStepView>(), PortInputValidator.PortValidationView {

    /**
     * Gets this presenter as its callback target, so results come back through the overrides below
     * and not as a return value.
     */
    private val validator = PortInputValidator(this)

    // Stores the entered port and bind address in the wizard data and passes it on to the view
    fun applyPortAndAddress(portText: CharSequence?, addressText: CharSequence?) {
        presenterScope.launch {
            // Expects digits already accepted by validatePort, since toInt() throws on any other
            // text.
            val port = portText.toString().toInt()
            val address = addressText.toString()
            // wizardData is the instance passed in, so anything else holding the same object sees
            // these new values.
            wizardData.localPortNumber = port
            wizardData.bindAddress = address
            viewState.showDestinationWizardData(wizardData)
        }
    }

    fun validatePort(portText: CharSequence?){
        presenterScope.launch {
            if (portText != null) {
                validator.validate(portText)
            }
        }
    }

    fun goBack(){
        presenterScope.launch {
            viewState.showPreviousScreen()
        }
    }


    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            Analytics.getInstance().reportRemoteRuleDataScreenShown()
            viewState.initView()
        }
    }



    override fun showValidPort() {
        presenterScope.launch {
            viewState.setNextButtonEnabled(true)
        }
    }

    override fun showInvalidInput() {
        presenterScope.launch {
            viewState.setNextButtonEnabled(false)
        }
    }

    override fun clearError() {
        presenterScope.launch {
            viewState.hideLoading()
        }
    }

    override fun showOutOfRange() {
        presenterScope.launch {
            viewState.showLoading()
        }
    }

}
