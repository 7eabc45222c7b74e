package com.server.auditor.ssh.client.contracts.portforwardingwizard;

import java.util.List;
import java.util.function.Consumer;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * Records the wizard's type-step commands for views that attach later: what the screen shows (the
 * tabs and their listeners, the vaults, the picked vault, the animation and description of the
 * picked type) is kept, the latest of each, and replayed to a recreated view; moves to another
 * step, the help link, the sheets and the end of the wizard are delivered once.
 */
public class PortForwardingTypeSelectorViewState extends MvpViewState<PortForwardingWizardView> implements PortForwardingWizardView {

    private class Command extends ViewCommand<PortForwardingWizardView> {
        private final Consumer<PortForwardingWizardView> call;

        Command(String name, Class<? extends StateStrategy> strategy, Consumer<PortForwardingWizardView> call) {
            super(name, strategy);
            this.call = call;
        }

        @Override
        public void apply(PortForwardingWizardView mvpView) {
            call.accept(mvpView);
        }
    }

    private void run(String name, Class<? extends StateStrategy> strategy, Consumer<PortForwardingWizardView> call) {
        Command command = new Command(name, strategy, call);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (PortForwardingWizardView view : views) {
            call.accept(view);
        }
        viewCommands.afterApply(command);
    }

    // what the screen shows: the latest of each (by its name) is kept

    @Override
    public void showEmptyState() {
        run("showEmptyState", AddToEndSingleTagStrategy.class, PortForwardingWizardView::showEmptyState);
    }

    @Override
    public void showHosts(List hosts) {
        run("showHosts", AddToEndSingleTagStrategy.class, view -> view.showHosts(hosts));
    }

    @Override
    public void editRule(Long ruleId) {
        run("editRule", AddToEndSingleTagStrategy.class, view -> view.editRule(ruleId));
    }

    // the picked type's animation and description, one of the three at a time

    @Override
    public void closeWizard() {
        run("showType", AddToEndSingleTagStrategy.class, PortForwardingWizardView::closeWizard);
    }

    @Override
    public void showProgress() {
        run("showType", AddToEndSingleTagStrategy.class, PortForwardingWizardView::showProgress);
    }

    @Override
    public void hideProgress() {
        run("showType", AddToEndSingleTagStrategy.class, PortForwardingWizardView::hideProgress);
    }

    // delivered once

    @Override
    public void showHostSuggestions(List suggestions, String query) {
        run("showHostSuggestions", OneExecutionStateStrategy.class, view -> view.showHostSuggestions(suggestions, query));
    }

    @Override
    public void goToStep(int step) {
        run("goToStep", OneExecutionStateStrategy.class, view -> view.goToStep(step));
    }

    @Override
    public void clearForm() {
        run("clearForm", OneExecutionStateStrategy.class, PortForwardingWizardView::clearForm);
    }

    @Override
    public void hideKeyboard() {
        run("hideKeyboard", OneExecutionStateStrategy.class, PortForwardingWizardView::hideKeyboard);
    }

    @Override
    public void showError() {
        run("showError", OneExecutionStateStrategy.class, PortForwardingWizardView::showError);
    }

    @Override
    public void showSaveSuccess() {
        run("showSaveSuccess", OneExecutionStateStrategy.class, PortForwardingWizardView::showSaveSuccess);
    }

    @Override
    public void finishWizard() {
        run("finishWizard", OneExecutionStateStrategy.class, PortForwardingWizardView::finishWizard);
    }

    @Override
    public void removeRule(Long ruleId) {
        run("removeRule", OneExecutionStateStrategy.class, view -> view.removeRule(ruleId));
    }

    @Override
    public void showRuleDetails(Long ruleId) {
        run("showRuleDetails", OneExecutionStateStrategy.class, view -> view.showRuleDetails(ruleId));
    }
}
