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
 * Records the remote rule's port and address step's commands for views that attach later, with
 * the strategies the view contract names: the port field's error and whether Continue is enabled
 * are kept (the latest of each); the set-up and the data handed on are skipped when no view is
 * attached; back is delivered once.
 */
public class PortForwardingDataForRemoteRuleViewState extends MvpViewState<PortForwardingDestinationStepView> implements PortForwardingDestinationStepView {

    private class Command extends ViewCommand<PortForwardingDestinationStepView> {
        private final Consumer<PortForwardingDestinationStepView> call;

        Command(String name, Class<? extends StateStrategy> strategy, Consumer<PortForwardingDestinationStepView> call) {
            super(name, strategy);
            this.call = call;
        }

        @Override
        public void apply(PortForwardingDestinationStepView mvpView) {
            call.accept(mvpView);
        }
    }

    private void run(String name, Class<? extends StateStrategy> strategy, Consumer<PortForwardingDestinationStepView> call) {
        Command command = new Command(name, strategy, call);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (PortForwardingDestinationStepView view : views) {
            call.accept(view);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        run("portError", AddToEndSingleTagStrategy.class, PortForwardingDestinationStepView::showLoading);
    }

    @Override
    public void hideLoading() {
        run("portError", AddToEndSingleTagStrategy.class, PortForwardingDestinationStepView::hideLoading);
    }

    @Override
    public void setNextButtonEnabled(boolean enabled) {
        run("nextEnabled", AddToEndSingleTagStrategy.class, view -> view.setNextButtonEnabled(enabled));
    }

    @Override
    public void showDestinationWizardData(PortForwardingWizardData data) {
        run("showDestinationWizardData", SkipStrategy.class, view -> view.showDestinationWizardData(data));
    }

    @Override
    public void initView() {
        run("initView", SkipStrategy.class, PortForwardingDestinationStepView::initView);
    }

    @Override
    public void showPreviousScreen() {
        run("showPreviousScreen", OneExecutionStateStrategy.class, PortForwardingDestinationStepView::showPreviousScreen);
    }
}
