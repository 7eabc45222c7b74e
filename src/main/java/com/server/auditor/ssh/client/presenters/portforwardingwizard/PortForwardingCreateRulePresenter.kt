/*
 * Edits one port forwarding rule, keeping the rule's fields in the shared wizardData and the two
 * typed port texts apart until a save. onFirstViewAttach fills the form from the interactor's edit
 * model, and each field callback stores its value and clears that field's error. onNextClicked
 * shows all four field errors at once and stops if any is set; otherwise it writes the parsed
 * ports into wizardData and saves on the IO dispatcher. The vault callbacks only move
 * targetEncryptedWith and tell the view.
 */
package com.server.auditor.ssh.client.presenters.portforwardingwizard

import android.os.Bundle
import app.di.ServiceLocator
import app.hosts.PortForwardingInteractor
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.portforwardingwizard.PortForwardingRuleView
import com.server.auditor.ssh.client.help.HelpArticle
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import moxy.MvpPresenter
import moxy.presenterScope
import vaultflow.MoveDialogParams

/**
 * The rule editor: holds the rule's [wizardData] as the fields change, shows the layout of the
 * picked type (0 local, 1 remote, 2 dynamic), refuses to save while a field the type needs is
 * empty or a port is outside 1..65535, and saves the rule through [PortForwardingInteractor].
 */
class PortForwardingCreateRulePresenter(
    private val wizardData: PortForwardingWizardData
) : MvpPresenter<PortForwardingRuleView>() {

    /**
     * Built from the ServiceLocator's adapters when the presenter is constructed, so the locator
     * must be set up before then.
     */
    private val interactor = ServiceLocator.getInstance().let {
        PortForwardingInteractor(it.hostsDbAdapter, it.sshConfigDbAdapter, it.pfRulesDbAdapter, it.pfApiAdapter)
    }

    /**
     * The port texts as typed; they reach wizardData only as numbers, once onNextClicked finds
     * them valid.
     */
    private var localPort = ""
    private var destinationPort = ""

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showDefaultState()
        showForm()
    }

    /**
     * Seeds both port texts from the edit model, so pressing next without editing checks the
     * stored ports.
     */
    private fun showForm() {
        val model = interactor.buildEditModel(wizardData)
        localPort = model.portNumber
        destinationPort = model.destinationPort
        viewState.showLabelError(model.ruleLabel)
        viewState.showLocalPort(model.portNumber)
        viewState.showHostName(model.bindAddress)
        viewState.showIntermediateHostData(model.intermediateHost)
        viewState.showTitle(model.destinationHostAddress)
        viewState.showHostError(model.destinationPort)
        // The hint shows only while the intermediate host text is non-empty.
        viewState.setHostHintVisible(model.intermediateHost.isNotEmpty())
        viewState.setDeleteEnabled(true)
        viewState.updateRuleState(true, wizardData.targetEncryptedWith)
        viewState.showPortSelection(wizardData.portForwardingType)
        showTypeLayout(wizardData.portForwardingType)
        viewState.showLoading(true)
    }

    /**
     * Each type value picks one view call; any value other than 0, 1 or 2 changes nothing.
     */
    private fun showTypeLayout(type: Int) {
        when (type) {
            0 -> viewState.showSaveProgress()
            1 -> viewState.closeScreen()
            2 -> viewState.hideKeyboard()
        }
    }

    fun onBackClicked() {
        viewState.showError()
    }

    fun onDescriptionToggled(descriptionVisible: Boolean, selectedTab: Int) {
        viewState.setCheckboxChecked(!descriptionVisible)
    }

    /**
     * Each field callback stores its value and passes null to the view call that onNextClicked
     * uses for that field's error.
     */
    fun onLabelChanged(label: String) {
        wizardData.ruleLabel = label
        viewState.showHostDialog(null)
    }

    fun onLocalPortChanged(port: String) {
        localPort = port
        viewState.showRuleSummary(null)
    }

    fun onBindAddressChanged(address: String) {
        wizardData.bindAddress = address
    }

    fun onDestinationAddressChanged(address: String) {
        wizardData.destinationAddress = address
        viewState.showRuleEditor(null)
    }

    fun onDestinationPortChanged(port: String) {
        destinationPort = port
        viewState.showRuleForm(null)
    }

    fun onAddRuleClicked() {
        viewState.showWizardData(wizardData)
    }

    fun onIntermediateHostSelected(bundle: Bundle) {
        // A bundle without "selectedHostId" gives -1, the same "no host" value that onEmptyState
        // sets and onNextClicked refuses.
        wizardData.intermediateHostId = bundle.getLong("selectedHostId", -1L)
        viewState.showRuleInfo(null)
        onRefresh()
    }

    fun onEmptyState() {
        wizardData.intermediateHostId = -1L
    }

    /**
     * Rebuilds the model from wizardData and refreshes only the intermediate host text and its
     * hint.
     */
    fun onRefresh() {
        val model = interactor.buildEditModel(wizardData)
        viewState.showIntermediateHostData(model.intermediateHost)
        viewState.setHostHintVisible(model.intermediateHost.isNotEmpty())
    }

    /**
     * The tab position is stored as the type, so tab order must match the type numbers.
     */
    fun onTabSelected(position: Int) {
        wizardData.portForwardingType = position
        showTypeLayout(position)
    }

    /** A port as typed: its number when it is one in 1..65535, or null. */
    private fun parsePort(text: String): Int? = text.trim().toIntOrNull()?.takeIf { it in 1..65535 }

    /**
     * A blank text is "required" before it is checked as a port: "" gives required_field, "0" or
     * "70000" gives error_incorrect_port, and " 22 " gives null.
     */
    private fun portError(text: String): HelpArticle? = when {
        text.isBlank() -> HelpArticle.StringResource(R.string.required_field)
        parsePort(text) == null -> HelpArticle.StringResource(R.string.error_incorrect_port)
        else -> null
    }

    fun onNextClicked() {
        // A dynamic rule (2) has no destination, so its address and port checks are skipped.
        val needsDestination = wizardData.portForwardingType != 2
        val localPortError = portError(localPort)
        val hostError = if (wizardData.intermediateHostId == -1L) {
            HelpArticle.StringResource(R.string.required_field)
        } else null
        val addressError = if (needsDestination && wizardData.destinationAddress.isBlank()) {
            HelpArticle.StringResource(R.string.required_field)
        } else null
        val destinationPortError = if (needsDestination) portError(destinationPort) else null
        viewState.showRuleSummary(localPortError)
        viewState.showRuleInfo(hostError)
        viewState.showRuleEditor(addressError)
        viewState.showRuleForm(destinationPortError)
        // Every error is shown before this check, so all fields update together, including those
        // that became valid.
        if (localPortError != null || hostError != null || addressError != null || destinationPortError != null) {
            return
        }
        // For example, "8080" is stored as 8080; a dynamic rule keeps -1 as its destination port.
        wizardData.localPortNumber = parsePort(localPort) ?: -1
        wizardData.destinationPortNumber = if (needsDestination) parsePort(destinationPort) ?: -1 else -1
        if (!needsDestination) {
            // A dynamic rule is saved with an empty destination address, whatever was typed.
            wizardData.destinationAddress = ""
        }
        viewState.showLoading(false)
        presenterScope.launch {
            // The save runs on the IO dispatcher; showEmptyForm follows only after it returns.
            withContext(Dispatchers.IO) { interactor.saveRule(wizardData) }
            viewState.showEmptyForm()
        }
    }

    /** The vault picked in the vault sheet: ask how its credentials go along. */
    fun onMessageShown(params: MoveDialogParams) {
        viewState.navigateToRule(params.currentVaultId)
        viewState.showCredentialsKindBottomSheet(params)
    }

    /** How the credentials go along is chosen: the rule goes to the picked vault. */
    fun onVaultFlowContinued(params: MoveDialogParams) {
        wizardData.targetEncryptedWith = params.selectedVaultId
        viewState.showRuleRenamed(params.selectedVaultId)
        viewState.showRuleLoaded(params.selectedVaultId)
    }

    /**
     * Hands the view the vault the rule currently targets.
     */
    fun onDismissed() {
        viewState.showRuleRemoved(wizardData.targetEncryptedWith)
    }

    fun onRuleSelected(vaultId: Long?, selected: Boolean) {
        // Deselecting leaves the target vault as it was.
        if (selected) {
            wizardData.targetEncryptedWith = vaultId
        }
    }

    fun onCredentialsResult(resultCode: Int) {
        viewState.onPresenterRefresh()
    }

    fun onSyncSucceeded() {
        viewState.showRuleLoaded(wizardData.targetEncryptedWith)
    }

    fun onSyncFailed() {
        // Puts back the vault the rule started in, so a failed sync leaves no moved target.
        wizardData.targetEncryptedWith = wizardData.initialEncryptedWith
        viewState.showRuleLoaded(wizardData.targetEncryptedWith)
    }
}
