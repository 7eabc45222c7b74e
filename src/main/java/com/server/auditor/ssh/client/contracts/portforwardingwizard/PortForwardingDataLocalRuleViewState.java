/*
 * Implements the path view contract as a Moxy view state. Every public method wraps its call in a
 * tagged command, hands it to the command queue and, if views are attached, runs the call on each
 * of them. The strategy passed with each call decides whether a view that attaches later replays
 * it. Under AddToEndSingleTagStrategy, calls that share a tag replace each other in the queue.
 */
package com.server.auditor.ssh.client.contracts.portforwardingwizard;

import java.util.function.Consumer;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * Records the local rule's port and address step's commands for views that attach later: the
 * screen's set-up, the port field's error and whether Continue is enabled are kept (the latest of
 * each); the move on to the next step and back are delivered once.
 */
public class PortForwardingDataLocalRuleViewState extends MvpViewState<PortForwardingPathView> implements PortForwardingPathView {

    private class Command extends ViewCommand<PortForwardingPathView> {
        private final Consumer<PortForwardingPathView> call;

        Command(String name, Class<? extends StateStrategy> strategy, Consumer<PortForwardingPathView> call) {
            super(name, strategy);
            this.call = call;
        }

        @Override
        public void apply(PortForwardingPathView mvpView) {
            call.accept(mvpView);
        }
    }

    private void run(String name, Class<? extends StateStrategy> strategy, Consumer<PortForwardingPathView> call) {
        Command command = new Command(name, strategy, call);
        // The command is queued before the attached-view check, so a call made with no view still
        // reaches the next view that attaches if its strategy keeps it.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (PortForwardingPathView view : views) {
            call.accept(view);
        }
        // This runs only after every attached view ran the call; if one throws, it is skipped and
        // a one-shot command stays queued.
        viewCommands.afterApply(command);
    }

    @Override
    public void initView() {
        run("initView", AddToEndSingleTagStrategy.class, PortForwardingPathView::initView);
    }

    @Override
    public void showPreviousScreen() {
        run("showPreviousScreen", OneExecutionStateStrategy.class, PortForwardingPathView::showPreviousScreen);
    }

    @Override
    public void showProgress() {
        // showProgress and hideProgress share the portError tag, so only the later of the two
        // stays queued: after showProgress then hideProgress, a newly attached view replays just
        // hideProgress.
        run("portError", AddToEndSingleTagStrategy.class, PortForwardingPathView::showProgress);
    }

    @Override
    public void hideProgress() {
        run("portError", AddToEndSingleTagStrategy.class, PortForwardingPathView::hideProgress);
    }

    @Override
    public void showPathItem(int positionFrom, String nextHost) {
        run("showPathItem", OneExecutionStateStrategy.class, view -> view.showPathItem(positionFrom, nextHost));
    }

    @Override
    public void showPathEmpty() {
        // This shares the nextEnabled tag with setNextEnabled, so a newly attached view replays
        // whichever of the two ran last.
        run("nextEnabled", AddToEndSingleTagStrategy.class, PortForwardingPathView::showPathEmpty);
    }

    @Override
    public void setNextEnabled(boolean enabled) {
        run("nextEnabled", AddToEndSingleTagStrategy.class, view -> view.setNextEnabled(enabled));
    }
}
