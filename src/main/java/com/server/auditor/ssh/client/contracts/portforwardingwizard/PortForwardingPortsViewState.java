/*
 * Implements the ports view contract as a Moxy view state. Each call becomes a command named after
 * its method, is recorded in the queue and is run on every attached view. setPortsVisible and
 * setPortRange are kept for views that attach later, while showPortsEmpty and showPreviousScreen
 * are one-shot.
 */
package com.server.auditor.ssh.client.contracts.portforwardingwizard;

import java.util.function.Consumer;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * Records the label step's commands for views that attach later: the title and default label and
 * whether Done is enabled are kept (the latest of each); clearing the label and back are delivered
 * once.
 */
public class PortForwardingPortsViewState extends MvpViewState<PortForwardingPortsView> implements PortForwardingPortsView {

    private class Command extends ViewCommand<PortForwardingPortsView> {
        private final Consumer<PortForwardingPortsView> call;

        Command(String name, Class<? extends StateStrategy> strategy, Consumer<PortForwardingPortsView> call) {
            super(name, strategy);
            this.call = call;
        }

        @Override
        public void apply(PortForwardingPortsView mvpView) {
            call.accept(mvpView);
        }
    }

    private void run(String name, Class<? extends StateStrategy> strategy, Consumer<PortForwardingPortsView> call) {
        Command command = new Command(name, strategy, call);
        viewCommands.beforeApply(command);
        // When no view is attached, the recorded command stays queued and is applied on attach
        // according to its strategy.
        if (hasNotView()) {
            return;
        }
        for (PortForwardingPortsView view : views) {
            call.accept(view);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setPortsVisible(boolean visible) {
        run("setPortsVisible", AddToEndSingleTagStrategy.class, view -> view.setPortsVisible(visible));
    }

    @Override
    public void setPortRange(int remotePort, int localPort) {
        // Kept under its own tag, so repeated calls leave only the latest pair: setPortRange(22,
        // 2222) then setPortRange(80, 8080) replays (80, 8080) to a new view.
        run("setPortRange", AddToEndSingleTagStrategy.class, view -> view.setPortRange(remotePort, localPort));
    }

    @Override
    public void showPortsEmpty() {
        run("showPortsEmpty", OneExecutionStateStrategy.class, PortForwardingPortsView::showPortsEmpty);
    }

    @Override
    public void showPreviousScreen() {
        // This is one-shot: it is removed after its first delivery, so reattaching a view does not
        // repeat it.
        run("showPreviousScreen", OneExecutionStateStrategy.class, PortForwardingPortsView::showPreviousScreen);
    }
}
