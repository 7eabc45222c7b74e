/*
 * Backs the local-port step of a dynamic forwarding rule. Port text goes to PortInputValidator,
 * which reports back through the PortValidationView callbacks here, and each callback turns into
 * one view call on the button or loading indicator. saveLocalPort writes the parsed port and bind
 * address into the shared wizardData and hands it to the view. Every view call runs inside a
 * presenterScope coroutine.
 */
package com.server.auditor.ssh.client.presenters.portforwardingwizard

import android.text.TextUtils
import app.hosts.PortInputValidator
import com.server.auditor.ssh.client.contracts.portforwardingwizard.PortForwardingLabelView
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData
import app.analytics.Analytics
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class PortForwardingDynamicRuleLocalPortPresenter(
    private val wizardData: PortForwardingWizardData
) : MvpPresenter<PortForwardingLabelView>(), PortInputValidator.PortValidationView {

    /**
     * The validator gets this presenter as its view, so each validate call ends in one of the
     * overridden callbacks in this class.
     */
    private val portChecker: PortInputValidator = PortInputValidator(this)


    override fun showInvalidInput() {
        presenterScope.launch {
            viewState.setButtonEnabled(false)
        }

    }
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            Analytics.getInstance().onScreenShown()
            viewState.initView()
        }
    }

    fun onNextPressed() {
        presenterScope.launch {
            viewState.showPreviousScreen()
        }
    }

    override fun showValidPort() {
        presenterScope.launch {
            viewState.setButtonEnabled(true)
        }
    }

    fun saveLocalPort(port: CharSequence?, address: CharSequence?) {
        presenterScope.launch {
            if (port != null) {
                // isDigitsOnly is true for empty text, so "" and digit strings above
                // Int.MAX_VALUE are skipped without saving.
                if (TextUtils.isDigitsOnly(port)) {
                    val portInt: Int = port.toString().toIntOrNull() ?: return@launch
                    // Kotlin's toString on a null address yields the text "null", and that text is
                    // what gets stored.
                    val addressString: String = address.toString()
                    // wizardData is the caller's own object, so these writes are visible outside
                    // this presenter.
                    wizardData.localPortNumber = portInt
                    wizardData.bindAddress = addressString
                    viewState.showWizardData(wizardData)
                }
            }
        }
    }

    /**
     * A null port skips validation, so no callback fires and the button keeps its current state.
     */
    fun checkLocalPort(port: CharSequence?) {
        presenterScope.launch {
            if (port != null) {
                portChecker.validate(port)
            }
        }
    }

    override fun clearError() {
        presenterScope.launch {
            viewState.showLoading()
        }
    }

    override fun showOutOfRange() {
        presenterScope.launch {
            viewState.hideLoading()
        }
    }


}
