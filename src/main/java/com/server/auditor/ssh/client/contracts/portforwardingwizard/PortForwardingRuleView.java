/*
 * Declares the calls a presenter makes on a rule screen. They cover default, empty and loading
 * states, the rule form, editor, summary and details, errors on single fields, port selection,
 * moving to a vault, and conflict dialogs. Rule ids are passed as boxed Long here, unlike the
 * primitive long ids in the hosts view. The interface fixes no order of calls, so any sequencing
 * rests with the presenter that drives it.
 */
package com.server.auditor.ssh.client.contracts.portforwardingwizard;

import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.help.HelpArticle;
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData;
import com.server.auditor.ssh.client.vaults.conflicts.ConflictsArgData;
import com.server.auditor.ssh.client.vaults.conflicts.SourceEntitiesArgData;
import vaultflow.MoveDialogParams;

import java.util.List;

import moxy.MvpView;

public interface PortForwardingRuleView extends MvpView {

    void showDefaultState();

    void showRuleForm(HelpArticle form);

    void showRuleEditor(HelpArticle form);

    void showRuleSummary(HelpArticle form);

    /**
     * A boxed Long lets a null id reach the view, and the interface places no rule against that.
     */
    void navigateToRule(Long ruleId);

    void showRuleLoaded(Long ruleId);

    void showHostDialog(HelpArticle form);

    void updateRuleState(boolean enabled, Long ruleId);

    void showLabelError(String error);

    void showHostError(String error);

    void showIntermediateHostData(String error);

    void showLoading(boolean loading);

    void showSaveProgress();

    void showRuleDetails(RuleDBModel rule, String hostDisplayName);

    void showTitle(String title);

    void setHostHintVisible(boolean visible);

    void showWizardData(PortForwardingWizardData data);

    void hideKeyboard();

    void showConfirmDialog();

    void showError();

    void setDeleteEnabled(boolean enabled);

    void showRuleInfo(HelpArticle form);

    void setPortEnabled(boolean enabled);

    /**
     * Takes a message resource id rather than text, unlike the label and host errors, which
     * receive strings.
     */
    void showPortError(int errorMessageId);

    void showLocalPort(String error);

    /**
     * Takes a raw List, so the element type is not checked where it is called.
     */
    void showEntityList(List vaultList);

    void showCredentialsKindBottomSheet(MoveDialogParams moveDialogParams);

    /**
     * Gets the conflict details as arrays along with the local id, host and group name, and
     * showConflicts below takes the same parameters.
     */
    void showConflictsDialog(long localId, String host, ConflictsArgData[] conflictsInfo, SourceEntitiesArgData[] sourceEntities, String groupname);

    void showConflicts(long localId, String host, ConflictsArgData[] conflictsInfo, SourceEntitiesArgData[] sourceEntities, String groupName);

    void showRuleRenamed(Long localId);

    void showEmptyState();

    void setRuleSelected(Long localId, boolean isSelected);

    void showRuleRemoved(Long localId);

    void closeScreen();

    void showEmptyForm();

    void showHostName(String hostname);

    void setCheckboxChecked(boolean checked);

    /**
     * Receives only the remote port as an int, unlike setPortRange in the ports view, which also
     * takes the local port.
     */
    void showPortSelection(int remotePort);

    void onPresenterRefresh();
}
