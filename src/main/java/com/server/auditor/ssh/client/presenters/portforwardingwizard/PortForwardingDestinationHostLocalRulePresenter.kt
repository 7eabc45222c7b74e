/*
 * Backs a wizard step where the user types a destination address and port for a local rule. Typed
 * text is copied into the shared wizardData. The address decides whether the next button is
 * enabled. Port text goes to PortInputValidator, which reports back through the PortValidationView
 * overrides, and each override issues one view-state command inside presenterScope.
 */
package com.server.auditor.ssh.client.presenters.portforwardingwizard

import android.text.TextUtils
import com.server.auditor.ssh.client.contracts.portforwardingwizard.PortForwardingSummaryStepView
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import app.analytics.Analytics
import app.hosts.PortInputValidator
import app.hosts.PortInputValidator.PortValidationView

/**
 * wizardData is passed in from outside, and the values written here are what showRuleSummary later
 * hands to the view.
 */
class PortForwardingDestinationHostLocalRulePresenter(
    val wizardData: PortForwardingWizardData) : MvpPresenter<PortForwardingSummaryStepView>(), PortValidationView {
    /**
     * The validator gets this presenter as its callback, so validate results arrive through the
     * four overrides at the end.
     */
    private val portSynchronizer = PortInputValidator(this)

    fun onDestinationAddressChanged(text: CharSequence?) {
        presenterScope.launch {
            // Null text is ignored: nothing is stored and the button state is left as it was.
            if (text != null) {
                wizardData.destinationAddress = text.toString()
                // Blank text such as "  " is still stored as the address, but it disables the
                // button.
                if (text.isNotEmpty() && !text.isBlank()) {
                    viewState.setNextButtonEnabled(true)
                } else {
                    viewState.setNextButtonEnabled(false)
                }
            }
        }
    }

    fun onDestinationPortChanged(text: CharSequence?) {
        presenterScope.launch {
            if (text != null) {
                if (text.isNotEmpty() && !text.isBlank()) {
                    if (TextUtils.isDigitsOnly(text)) {
                        // A digit string longer than Int allows, for example
                        // "99999999999", is not stored.
                        text.toString().toIntOrNull()?.let { wizardData.destinationPortNumber = it }
                    }
                }
                // Validation runs for any non-null text, including blank or non-digit text, while
                // only digit strings update the port, so "80a" keeps the previously stored port.
                portSynchronizer.validate(text)
            }
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Moxy calls this only for the first attached view, so the screen-open event is logged
        // once per presenter.
        Analytics.getInstance().onDestinationHostScreenOpened()
        viewState.initView()
    }

    fun showRuleSummary() {
        presenterScope.launch {
            viewState.showWizardData(wizardData)
        }
    }

    fun showHostInput() {
        presenterScope.launch {
            viewState.showSaveError()
        }
    }

    fun hideProgress() {
        presenterScope.launch {
            viewState.showPreviousScreen()
        }
    }

    // //////////////////////////////////////////////////////////////////////
    // PortValidationView
    override fun showOutOfRange() {
        presenterScope.launch {
            viewState.showLoading()
        }
    }

    override fun showInvalidInput() {
        presenterScope.launch {
            viewState.setNextButtonEnabled(false)
        }
    }

    override fun showValidPort() {
        presenterScope.launch {
            viewState.showSummary()
        }
    }

    override fun clearError() {
        presenterScope.launch {
            viewState.hideLoading()
        }
    }
}
