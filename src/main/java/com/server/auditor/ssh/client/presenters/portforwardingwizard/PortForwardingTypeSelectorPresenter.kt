/*
 * Turns user actions in the port forwarding wizard into commands on a Moxy view state. Each action
 * runs in a coroutine on presenterScope, which Moxy cancels when the presenter is destroyed. Step
 * numbers 0 to 2 each pick one view command, and any other number does nothing. One method also
 * records analytics events that share a random operation id before it asks the view for host
 * suggestions.
 */
package com.server.auditor.ssh.client.presenters.portforwardingwizard

import app.analytics.Analytics
import app.analytics.AvoEvents
import app.vault2.VaultKeys
import com.server.auditor.ssh.client.contracts.portforwardingwizard.PortForwardingWizardView
import vaultflow.MoveDialogParams
import java.util.UUID
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import vault2.ChangingVaultButtonPressedData

class PortForwardingTypeSelectorPresenter : MvpPresenter<PortForwardingWizardView>() {
    /**
     * Analytics instance used by openNewRuleEditor; selectStep calls Analytics.getInstance()
     * itself instead of using this field.
     */
    private val interactor = Analytics.getInstance()
    fun resetViewState() {
        presenterScope.launch { viewState.showError() }
    }

    fun handleStepAction(step: Int) {
        presenterScope.launch {
            // Steps outside 0..2 match no branch, so the call has no effect.
            when (step) {
                0 -> {
                    viewState.finishWizard()
                }
                1 -> {
                    viewState.showSaveSuccess()
                }
                2 -> {
                    viewState.hideKeyboard()
                }
            }
        }
    }

    fun showEmptyState() {
        presenterScope.launch {
            viewState.clearForm()
        }
    }

    fun selectStep(step: Int) {
        presenterScope.launch {
            // Tracked before the step check, so the event is recorded even for a step that matches
            // no branch.
            Analytics.getInstance().trackTypeStepSelected()
            when (step) {
                0 -> viewState.goToStep(0)
                1 -> viewState.goToStep(1)
                2 -> viewState.goToStep(2)
            }

        }
    }

    fun navigateStep(step: Int) {
        presenterScope.launch {
            when (step) {
                0 -> viewState.closeWizard()
                1 -> viewState.showProgress()
                2 -> viewState.hideProgress()
            }
        }
    }

    fun openNewRuleEditor() {
        presenterScope.launch {
            // A new id is made on every call and passed to both tracked events and the view, so
            // two presses give two unrelated ids.
            val localOperationId = UUID.randomUUID().toString()
            interactor.trackChangingVaultButtonPressed(ChangingVaultButtonPressedData(
                AvoEvents.ChangeVaultAction.MOVE,
                AvoEvents.ChangeVaultSource.EDIT_FORM,
                AvoEvents.EntityType2.PORT_FORWARDING_RULE,
                localOperationId, AvoEvents.GroupVisibility.NOT_MINUSPERSONAL, AvoEvents.HostVisibility.PERSONAL))
            interactor.trackProTrialExtendedScreenOpened()
            interactor.trackTalmeLioSetup(AvoEvents.EntryPoint.EDIT_PORT_FORWARDING, localOperationId)
            // Passes an empty list, so the view gets no hosts, only the operation id.
            viewState.showHostSuggestions(listOf<String>(), localOperationId)
        }
    }

    fun showRuleId(ruleId: Long?) {
        presenterScope.launch {
            viewState.showRuleDetails(ruleId)
        }
    }

    fun showVaultFlowData(vaultFlowData: MoveDialogParams) {
        presenterScope.launch {
            // Both commands get the same selected vault id, edit first and then remove.
            viewState.editRule(vaultFlowData.selectedVaultId)
            viewState.removeRule(vaultFlowData.selectedVaultId)
        }
    }

    fun loadRules() {
        presenterScope.launch {
            viewState.showHosts(VaultKeys.listContainers())
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            // Runs only when the first view attaches; later reattaches skip these two commands.
            viewState.showEmptyState()
            viewState.closeWizard()
        }
    }

    companion object
}
