/*
 * Implements the label view contract as a Moxy view state. Each call goes through run, which
 * records a tagged command and then runs the call on every attached view. Kept commands are
 * replayed to a view that attaches later; one-shot commands are replayed once and then dropped.
 */
package com.server.auditor.ssh.client.contracts.portforwardingwizard;

import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData;

import java.util.function.Consumer;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * Records the dynamic rule's local port step's commands for views that attach later: the screen's
 * set-up, the port field's error and whether Continue is enabled are kept (the latest of each);
 * the move on to the next step and back are delivered once.
 */
public class PortForwardingDynamicRuleLocalPortViewState extends MvpViewState<PortForwardingLabelView> implements PortForwardingLabelView {

    private class Command extends ViewCommand<PortForwardingLabelView> {
        private final Consumer<PortForwardingLabelView> call;

        Command(String name, Class<? extends StateStrategy> strategy, Consumer<PortForwardingLabelView> call) {
            super(name, strategy);
            this.call = call;
        }

        @Override
        public void apply(PortForwardingLabelView mvpView) {
            call.accept(mvpView);
        }
    }

    private void run(String name, Class<? extends StateStrategy> strategy, Consumer<PortForwardingLabelView> call) {
        Command command = new Command(name, strategy, call);
        viewCommands.beforeApply(command);
        // With no view attached, afterApply is skipped, so a OneExecutionStateStrategy command
        // waits in the queue until a view attaches.
        if (hasNotView()) {
            return;
        }
        for (PortForwardingLabelView view : views) {
            call.accept(view);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void initView() {
        run("initView", AddToEndSingleTagStrategy.class, PortForwardingLabelView::initView);
    }

    @Override
    public void showPreviousScreen() {
        run("showPreviousScreen", OneExecutionStateStrategy.class, PortForwardingLabelView::showPreviousScreen);
    }

    @Override
    public void showLoading() {
        // showLoading and hideLoading share the portError tag, so the queue holds only the later
        // of the two; a view attaching after both replays just that one.
        run("portError", AddToEndSingleTagStrategy.class, PortForwardingLabelView::showLoading);
    }

    @Override
    public void hideLoading() {
        run("portError", AddToEndSingleTagStrategy.class, PortForwardingLabelView::hideLoading);
    }

    @Override
    public void showWizardData(PortForwardingWizardData data) {
        // This is one-shot: if it is issued while detached, the lambda keeps this data reference
        // and passes it to the first view that attaches, and the command is then removed.
        run("showWizardData", OneExecutionStateStrategy.class, view -> view.showWizardData(data));
    }

    @Override
    public void setButtonEnabled(boolean enabled) {
        // Kept under nextEnabled: after setButtonEnabled(false) then setButtonEnabled(true), a
        // newly attached view replays only true.
        run("nextEnabled", AddToEndSingleTagStrategy.class, view -> view.setButtonEnabled(enabled));
    }
}
