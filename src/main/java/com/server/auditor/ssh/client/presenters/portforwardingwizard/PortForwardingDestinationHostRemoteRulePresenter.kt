/*
 * Collects the destination address and port for a port-forwarding wizard step and writes them into
 * the shared wizardData object passed in. Address text toggles the next button directly. Port text
 * goes to a PortInputValidator, which reports back through this presenter's PortValidationView
 * overrides, and each of those relays to one view command. Every view call is launched in
 * presenterScope.
 */
package com.server.auditor.ssh.client.presenters.portforwardingwizard

import android.text.TextUtils
import com.server.auditor.ssh.client.contracts.portforwardingwizard.PortForwardingConfirmStepView
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData
import app.analytics.Analytics
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import app.hosts.PortInputValidator

class PortForwardingDestinationHostRemoteRulePresenter(
    val wizardData: PortForwardingWizardData
) : MvpPresenter<PortForwardingConfirmStepView>(),
    PortInputValidator.PortValidationView {

    /**
     * The validator is given this presenter as its callback view, so the results of validate
     * arrive at the four overrides below.
     */
    private val interactor: PortInputValidator = PortInputValidator(this)


    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            Analytics.getInstance().onScreenShown()
            viewState.initView()
        }
    }

    fun showWizardData() {
        presenterScope.launch {
            viewState.showWizardData(wizardData)
        }
    }

    fun updateDestinationAddress(s: CharSequence?) {
        presenterScope.launch {
            // Null text changes nothing, not even the button state.
            if (s != null) {
                wizardData.destinationAddress = s.toString()
                // Blank text such as "  " is still stored as the address but disables the next
                // button.
                if (s.isNotEmpty() && !s.isBlank()) {
                    viewState.setNextButtonEnabled(true)
                } else {
                    viewState.setNextButtonEnabled(false)
                }
            }
        }
    }

    fun updateDestinationPort(s: CharSequence?) {
        presenterScope.launch {
            if (s != null) {
                // Only all-digit text that fits an Int updates the stored port. Otherwise the
                // previous value is kept, for example "8a" leaves 80 in place.
                if (s.isNotEmpty() && !s.isBlank() && TextUtils.isDigitsOnly(s)) {
                    s.toString().toIntOrNull()?.let { wizardData.destinationPortNumber = it }
                }
                // Validation runs on all non-null text, including text the check above skipped, so
                // "8a" still produces a validator callback.
                interactor.validate(s)
            }
        }
    }

    fun hideKeyboard() {
        presenterScope.launch {
            viewState.showPreviousScreen()
        }
    }

    fun showDestinationHint() {
        presenterScope.launch {
            viewState.showSaveError()
        }
    }

    override fun clearError() {
        presenterScope.launch {
            viewState.hideLoading()
        }
    }


    /**
     * Only this callback disables the next button for the port. A later address edit can enable it
     * again.
     */
    override fun showInvalidInput() {
        presenterScope.launch {
            viewState.setNextButtonEnabled(false)
        }
    }

    override fun showOutOfRange() {
        presenterScope.launch {
            viewState.showLoading()
        }
    }

    override fun showValidPort() {
        presenterScope.launch {
            viewState.showSummary()
        }
    }
}
