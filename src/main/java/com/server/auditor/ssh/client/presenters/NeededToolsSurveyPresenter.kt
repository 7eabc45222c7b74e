/*
 * Runs a survey screen where the user switches six tools on or off, grouped as tunnelling,
 * hardware and security tools. One shared NeededTools object holds the three selection collections
 * and a completion flag. Each toggle updates its button through viewState, adds or removes the
 * tool, and then resends the whole object. Every attach repaints the buttons from the stored
 * selections and sets the flag back to false. Submit saves the choices through Analytics before
 * marking the survey complete; skip clears the choices and reports the skip; reset clears the
 * choices and navigates back.
 */
package com.server.auditor.ssh.client.presenters

import app.analytics.Analytics
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurvey
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurveyHardwareTools
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurveySecurityTools
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurveyTunnellingTools
import com.server.auditor.ssh.client.contracts.ToolsView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class NeededToolsSurveyPresenter : MvpPresenter<ToolsView>() {
    /**
     * Every method reads or changes this one instance, and this same object is what the view
     * receives each time.
     */
    private val neededTools = IntroductoryOfferSurvey.NeededTools()

    /**
     * Runs on every attach, not only the first, so each attach sets isCompleted back to false and
     * redraws all six buttons from whatever is still selected.
     */
    override fun attachView(view: ToolsView?) {
        super.attachView(view)
        neededTools.isCompleted = false

        // any is true only when the collection holds the JumpHosts singleton, so with empty
        // collections all six buttons are drawn off.
        viewState.updateJumpHostsButtonState(
            neededTools.selectedTunnellingTools.any {
                it == IntroductoryOfferSurveyTunnellingTools.JumpHosts.INSTANCE
            }
        )

        viewState.updateAgentForwardingButtonState(
            neededTools.selectedTunnellingTools.any {
                it == IntroductoryOfferSurveyTunnellingTools.AgentForwarding.INSTANCE
            }
        )

        viewState.updateHttpSocksButtonState(
            neededTools.selectedTunnellingTools.any {
                it == IntroductoryOfferSurveyTunnellingTools.HttpSocksProxy.INSTANCE
            }
        )

        viewState.updateSerialCableButtonState(
            neededTools.selectedHardwareTools.any {
                it == IntroductoryOfferSurveyHardwareTools.SerialCable.INSTANCE
            }
        )

        viewState.updateSshCertificatesButtonState(
            neededTools.selectedSecurityTools.any {
                it == IntroductoryOfferSurveySecurityTools.SshCertificates.INSTANCE
            }
        )

        viewState.updateFIDO2KeysButtonState(
            neededTools.selectedSecurityTools.any {
                it == IntroductoryOfferSurveySecurityTools.FIDO2Keys.INSTANCE
            }
        )

        // Sent after the flag reset, so the view gets isCompleted as false.
        viewState.sendCheckedNeededToolsInfo(neededTools)
    }

    /**
     * Properties initialize in declaration order at construction; only submitSurvey and skipSurvey
     * use this.
     */
    private val repository = Analytics.getInstance()

    fun submitSurvey() {
        // The save comes first, so the view hears "completed" only after saveNeededTools returns.
        // If it throws, the coroutine stops with the flag still false and nothing sent.
        presenterScope.launch {
            repository.saveNeededTools(neededTools)
            neededTools.isCompleted = true
            viewState.sendCheckedNeededToolsInfo(neededTools)
        }
    }

    fun skipSurvey() {
        // Unlike submit, this notifies the view before the analytics call, and it clears the
        // selections so no partial answers remain.
        presenterScope.launch {
            neededTools.isCompleted = true
            neededTools.selectedTunnellingTools.clear()
            neededTools.selectedHardwareTools.clear()
            neededTools.selectedSecurityTools.clear()
            viewState.sendCheckedNeededToolsInfo(neededTools)
            repository.skipNeededToolsSurvey()
        }
    }

    fun resetSurvey() {
        presenterScope.launch {
            // Puts the survey back to not completed with nothing selected, and sends that empty
            // state before navigating back.
            neededTools.isCompleted = false
            neededTools.selectedTunnellingTools.clear()
            neededTools.selectedHardwareTools.clear()
            neededTools.selectedSecurityTools.clear()
            viewState.sendCheckedNeededToolsInfo(neededTools)
            viewState.navigateBack()
        }
    }

    /**
     * All six toggles follow this order: redraw the button, then record the choice and resend. For
     * example, true adds JumpHosts and false removes it.
     */
    fun setJumpHostsEnabled(isEnabled: Boolean) {
        presenterScope.launch {
            viewState.updateJumpHostsButtonState(isEnabled)
            setTunnellingToolSelected(IntroductoryOfferSurveyTunnellingTools.JumpHosts.INSTANCE, isEnabled)
        }
    }

    fun setAgentForwardingEnabled(isEnabled: Boolean) {
        presenterScope.launch {
            viewState.updateAgentForwardingButtonState(isEnabled)
            setTunnellingToolSelected(IntroductoryOfferSurveyTunnellingTools.AgentForwarding.INSTANCE, isEnabled)
        }
    }

    fun setHttpSocksProxyEnabled(isEnabled: Boolean) {
        presenterScope.launch {
            viewState.updateHttpSocksButtonState(isEnabled)
            setTunnellingToolSelected(IntroductoryOfferSurveyTunnellingTools.HttpSocksProxy.INSTANCE, isEnabled)
        }
    }

    fun setSerialCableEnabled(isEnabled: Boolean) {
        presenterScope.launch {
            viewState.updateSerialCableButtonState(isEnabled)
            setHardwareToolSelected(IntroductoryOfferSurveyHardwareTools.SerialCable.INSTANCE, isEnabled)
        }
    }

    fun setSshCertificatesEnabled(isEnabled: Boolean) {
        presenterScope.launch {
            viewState.updateSshCertificatesButtonState(isEnabled)
            setSecurityToolSelected(IntroductoryOfferSurveySecurityTools.SshCertificates.INSTANCE, isEnabled)
        }
    }

    fun setFido2KeysEnabled(isEnabled: Boolean) {
        presenterScope.launch {
            viewState.updateFIDO2KeysButtonState(isEnabled)
            setSecurityToolSelected(IntroductoryOfferSurveySecurityTools.FIDO2Keys.INSTANCE, isEnabled)
        }
    }

    private fun setTunnellingToolSelected(tool: IntroductoryOfferSurveyTunnellingTools, selected: Boolean) {
        // true adds the tool and any other value removes it. The whole NeededTools object is sent
        // afterwards, not just this change.
        when (selected) {
            true -> neededTools.selectedTunnellingTools.add(tool)
            else -> neededTools.selectedTunnellingTools.remove(tool)
        }

        viewState.sendCheckedNeededToolsInfo(neededTools)
    }

    private fun setHardwareToolSelected(tool: IntroductoryOfferSurveyHardwareTools, selected: Boolean) {
        when (selected) {
            true -> neededTools.selectedHardwareTools.add(tool)
            else -> neededTools.selectedHardwareTools.remove(tool)
        }

        viewState.sendCheckedNeededToolsInfo(neededTools)
    }

    private fun setSecurityToolSelected(tool: IntroductoryOfferSurveySecurityTools, selected: Boolean) {
        when (selected) {
            true -> neededTools.selectedSecurityTools.add(tool)
            else -> neededTools.selectedSecurityTools.remove(tool)
        }

        viewState.sendCheckedNeededToolsInfo(neededTools)
    }

    /**
     * Called only for the presenter's first view, so initView is not repeated on later attaches,
     * while attachView's repaint is.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
    }
}
