package com.server.auditor.ssh.client.contracts.portforwardingwizard;

import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData;

import java.util.function.Consumer;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * Records the local rule's destination step's commands for views that attach later, with the
 * strategies the view contract names: the port field's error and whether Continue is enabled are
 * kept (the latest of each); the set-up and the data handed on are skipped when no view is
 * attached; the move on, back and the error are delivered once.
 */
public class PortForwardingDestinationHostLocalRuleViewState extends MvpViewState<PortForwardingSummaryStepView> implements PortForwardingSummaryStepView {

    private class Command extends ViewCommand<PortForwardingSummaryStepView> {
        private final Consumer<PortForwardingSummaryStepView> call;

        Command(String name, Class<? extends StateStrategy> strategy, Consumer<PortForwardingSummaryStepView> call) {
            super(name, strategy);
            this.call = call;
        }

        @Override
        public void apply(PortForwardingSummaryStepView mvpView) {
            call.accept(mvpView);
        }
    }

    private void run(String name, Class<? extends StateStrategy> strategy, Consumer<PortForwardingSummaryStepView> call) {
        Command command = new Command(name, strategy, call);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (PortForwardingSummaryStepView view : views) {
            call.accept(view);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        run("portError", AddToEndSingleTagStrategy.class, PortForwardingSummaryStepView::showLoading);
    }

    @Override
    public void hideLoading() {
        run("portError", AddToEndSingleTagStrategy.class, PortForwardingSummaryStepView::hideLoading);
    }

    @Override
    public void setNextButtonEnabled(boolean enabled) {
        run("nextEnabled", AddToEndSingleTagStrategy.class, view -> view.setNextButtonEnabled(enabled));
    }

    @Override
    public void showWizardData(PortForwardingWizardData data) {
        run("showWizardData", SkipStrategy.class, view -> view.showWizardData(data));
    }

    @Override
    public void initView() {
        run("initView", SkipStrategy.class, PortForwardingSummaryStepView::initView);
    }

    @Override
    public void showSummary() {
        run("showSummary", OneExecutionStateStrategy.class, PortForwardingSummaryStepView::showSummary);
    }

    @Override
    public void showPreviousScreen() {
        run("showPreviousScreen", OneExecutionStateStrategy.class, PortForwardingSummaryStepView::showPreviousScreen);
    }

    @Override
    public void showSaveError() {
        run("showSaveError", OneExecutionStateStrategy.class, PortForwardingSummaryStepView::showSaveError);
    }
}
