/*
 * Implements the rule view contract as a Moxy view state. Each public method wraps its arguments
 * in a lambda, records a command tagged with the method's own name and, when views are attached,
 * runs the lambda on each. Every tag here is distinct, so a kept command replaces only earlier
 * calls to the same method, while one-shot commands add one entry per call. A newly attached view
 * replays the queued kept and one-shot entries in their queue order.
 */
package com.server.auditor.ssh.client.contracts.portforwardingwizard;

import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.help.HelpArticle;
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData;
import com.server.auditor.ssh.client.vaults.conflicts.ConflictsArgData;
import com.server.auditor.ssh.client.vaults.conflicts.SourceEntitiesArgData;
import vaultflow.MoveDialogParams;
import java.util.List;

import java.util.function.Consumer;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * Records the rule editor's commands for views that attach later: what the form shows (its
 * errors, intermediate host, type layout and vault) is kept, the latest of each, and replayed to a
 * recreated view; the fields' first text (label, ports, addresses), which the user then edits and
 * a recreated view keeps as typed, the set-up of the listeners, moves to other screens, the sheets
 * and the end of the screen are delivered once.
 */
public class PortForwardingRuleViewState extends MvpViewState<PortForwardingRuleView> implements PortForwardingRuleView {

    /**
     * This holds the exact call to replay. The name given to super is the tag that
     * AddToEndSingleTagStrategy matches on, so a new kept command evicts any queued one with the
     * same name.
     */
    private class Command extends ViewCommand<PortForwardingRuleView> {
        private final Consumer<PortForwardingRuleView> call;

        Command(String name, Class<? extends StateStrategy> strategy, Consumer<PortForwardingRuleView> call) {
            super(name, strategy);
            this.call = call;
        }

        @Override
        public void apply(PortForwardingRuleView mvpView) {
            call.accept(mvpView);
        }
    }

    private void run(String name, Class<? extends StateStrategy> strategy, Consumer<PortForwardingRuleView> call) {
        Command command = new Command(name, strategy, call);
        // The command is recorded before the attached-view check, so calls made while the screen
        // is detached are not lost unless their strategy drops them.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (PortForwardingRuleView view : views) {
            call.accept(view);
        }
        // This is skipped when no view is attached or when a view's method throws; in either case
        // a one-shot command stays queued.
        viewCommands.afterApply(command);
    }

    @Override
    public void showDefaultState() {
        run("showDefaultState", AddToEndSingleTagStrategy.class, PortForwardingRuleView::showDefaultState);
    }

    @Override
    public void showRuleForm(HelpArticle form) {
        run("showRuleForm", AddToEndSingleTagStrategy.class, view -> view.showRuleForm(form));
    }

    @Override
    public void showRuleEditor(HelpArticle form) {
        run("showRuleEditor", AddToEndSingleTagStrategy.class, view -> view.showRuleEditor(form));
    }

    @Override
    public void showRuleSummary(HelpArticle form) {
        run("showRuleSummary", AddToEndSingleTagStrategy.class, view -> view.showRuleSummary(form));
    }

    /**
     * This one-shot navigation captures the id and is removed after its first delivery, so
     * reattaching a view does not navigate again.
     */
    @Override
    public void navigateToRule(Long ruleId) {
        run("navigateToRule", OneExecutionStateStrategy.class, view -> view.navigateToRule(ruleId));
    }

    @Override
    public void showRuleLoaded(Long ruleId) {
        run("showRuleLoaded", AddToEndSingleTagStrategy.class, view -> view.showRuleLoaded(ruleId));
    }

    @Override
    public void showHostDialog(HelpArticle form) {
        run("showHostDialog", AddToEndSingleTagStrategy.class, view -> view.showHostDialog(form));
    }

    @Override
    public void updateRuleState(boolean enabled, Long ruleId) {
        // There is one kept entry for all rules: updateRuleState(true, 5) then
        // updateRuleState(false, 7) while detached leaves only (false, 7) to replay on attach.
        run("updateRuleState", AddToEndSingleTagStrategy.class, view -> view.updateRuleState(enabled, ruleId));
    }

    @Override
    public void showLabelError(String error) {
        // This is one-shot: each call made while detached adds its own entry, and each entry is
        // delivered once on attach, in call order.
        run("showLabelError", OneExecutionStateStrategy.class, view -> view.showLabelError(error));
    }

    @Override
    public void showHostError(String error) {
        run("showHostError", OneExecutionStateStrategy.class, view -> view.showHostError(error));
    }

    @Override
    public void showIntermediateHostData(String error) {
        run("showIntermediateHostData", AddToEndSingleTagStrategy.class, view -> view.showIntermediateHostData(error));
    }

    @Override
    public void showLoading(boolean loading) {
        // The latest loading flag is kept, so a recreated view is told loading is true again until
        // a later showLoading(false) replaces the entry.
        run("showLoading", AddToEndSingleTagStrategy.class, view -> view.showLoading(loading));
    }

    @Override
    public void showSaveProgress() {
        run("showSaveProgress", AddToEndSingleTagStrategy.class, PortForwardingRuleView::showSaveProgress);
    }

    @Override
    public void showRuleDetails(RuleDBModel rule, String hostDisplayName) {
        run("showRuleDetails", OneExecutionStateStrategy.class, view -> view.showRuleDetails(rule, hostDisplayName));
    }

    @Override
    public void showTitle(String title) {
        // The title is sent once; a view that attaches after delivery does not get it replayed.
        run("showTitle", OneExecutionStateStrategy.class, view -> view.showTitle(title));
    }

    @Override
    public void setHostHintVisible(boolean visible) {
        run("setHostHintVisible", AddToEndSingleTagStrategy.class, view -> view.setHostHintVisible(visible));
    }

    @Override
    public void showWizardData(PortForwardingWizardData data) {
        run("showWizardData", OneExecutionStateStrategy.class, view -> view.showWizardData(data));
    }

    @Override
    public void hideKeyboard() {
        // Kept rather than one-shot, so each view that attaches later is sent hideKeyboard again
        // on attach.
        run("hideKeyboard", AddToEndSingleTagStrategy.class, PortForwardingRuleView::hideKeyboard);
    }

    @Override
    public void showConfirmDialog() {
        run("showConfirmDialog", OneExecutionStateStrategy.class, PortForwardingRuleView::showConfirmDialog);
    }

    @Override
    public void showError() {
        run("showError", OneExecutionStateStrategy.class, PortForwardingRuleView::showError);
    }

    @Override
    public void setDeleteEnabled(boolean enabled) {
        run("setDeleteEnabled", AddToEndSingleTagStrategy.class, view -> view.setDeleteEnabled(enabled));
    }

    @Override
    public void showRuleInfo(HelpArticle form) {
        run("showRuleInfo", AddToEndSingleTagStrategy.class, view -> view.showRuleInfo(form));
    }

    @Override
    public void setPortEnabled(boolean enabled) {
        run("setPortEnabled", AddToEndSingleTagStrategy.class, view -> view.setPortEnabled(enabled));
    }

    @Override
    public void showPortError(int errorMessageId) {
        // Only the last errorMessageId survives; a later call with a different id replaces the
        // earlier entry.
        run("showPortError", AddToEndSingleTagStrategy.class, view -> view.showPortError(errorMessageId));
    }

    @Override
    public void showLocalPort(String error) {
        run("showLocalPort", OneExecutionStateStrategy.class, view -> view.showLocalPort(error));
    }

    @Override
    public void showEntityList(List vaultList) {
        // The lambda keeps the list reference given here, so a replay hands a later view that same
        // object.
        run("showEntityList", AddToEndSingleTagStrategy.class, view -> view.showEntityList(vaultList));
    }

    @Override
    public void showCredentialsKindBottomSheet(MoveDialogParams moveDialogParams) {
        run("showCredentialsKindBottomSheet", OneExecutionStateStrategy.class, view -> view.showCredentialsKindBottomSheet(moveDialogParams));
    }

    @Override
    public void showConflictsDialog(long localId, String host, ConflictsArgData[] conflictsInfo, SourceEntitiesArgData[] sourceEntities, String groupname) {
        // The lambda keeps all five arguments, including both arrays as passed, for delivery to
        // the first view that attaches.
        run("showConflictsDialog", OneExecutionStateStrategy.class, view -> view.showConflictsDialog(localId, host, conflictsInfo, sourceEntities, groupname));
    }

    @Override
    public void showConflicts(long localId, String host, ConflictsArgData[] conflictsInfo, SourceEntitiesArgData[] sourceEntities, String groupName) {
        run("showConflicts", OneExecutionStateStrategy.class, view -> view.showConflicts(localId, host, conflictsInfo, sourceEntities, groupName));
    }

    @Override
    public void showRuleRenamed(Long localId) {
        run("showRuleRenamed", OneExecutionStateStrategy.class, view -> view.showRuleRenamed(localId));
    }

    @Override
    public void showEmptyState() {
        run("showEmptyState", AddToEndSingleTagStrategy.class, PortForwardingRuleView::showEmptyState);
    }

    @Override
    public void setRuleSelected(Long localId, boolean isSelected) {
        // Each call queues its own one-shot entry, so selecting rules 3 and 4 while detached
        // replays both selections on attach.
        run("setRuleSelected", OneExecutionStateStrategy.class, view -> view.setRuleSelected(localId, isSelected));
    }

    @Override
    public void showRuleRemoved(Long localId) {
        // Kept by tag, so only the most recent localId is replayed; earlier calls are dropped from
        // the queue.
        run("showRuleRemoved", AddToEndSingleTagStrategy.class, view -> view.showRuleRemoved(localId));
    }

    @Override
    public void closeScreen() {
        // Kept under AddToEndSingleTagStrategy, so closeScreen is replayed to any view that
        // attaches after it was called.
        run("closeScreen", AddToEndSingleTagStrategy.class, PortForwardingRuleView::closeScreen);
    }

    @Override
    public void showEmptyForm() {
        run("showEmptyForm", OneExecutionStateStrategy.class, PortForwardingRuleView::showEmptyForm);
    }

    @Override
    public void showHostName(String hostname) {
        run("showHostName", OneExecutionStateStrategy.class, view -> view.showHostName(hostname));
    }

    @Override
    public void setCheckboxChecked(boolean checked) {
        run("setCheckboxChecked", AddToEndSingleTagStrategy.class, view -> view.setCheckboxChecked(checked));
    }

    @Override
    public void showPortSelection(int remotePort) {
        // The remotePort is captured, and a later call replaces it in the queue.
        run("showPortSelection", AddToEndSingleTagStrategy.class, view -> view.showPortSelection(remotePort));
    }

    @Override
    public void onPresenterRefresh() {
        // This is one-shot, so a refresh reaches the view once and is not repeated on reattach.
        run("onPresenterRefresh", OneExecutionStateStrategy.class, PortForwardingRuleView::onPresenterRefresh);
    }
}
