/*
 * Records each presenter call on the trial success screen as a Moxy command and forwards it to
 * every attached view, keeping commands queued when none is attached. Initialisation and confetti
 * are kept as replayable state, while closing the flow is meant to run once. The order within each
 * method is fixed: queue first, return if detached, call the views, then let the strategy settle
 * the queue.
 */
package com.server.auditor.ssh.client.contracts.trials;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class TrialSuccessViewState extends MvpViewState<TrialSuccessView>
        implements TrialSuccessView {

    @Override
    public void playConfettiAnimation() {
        TrialSuccessPlayConfettiCommand command =
                new TrialSuccessPlayConfettiCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TrialSuccessView view : views) {
            view.playConfettiAnimation();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void initView(int invitationCount) {
        TrialSuccessInitViewCommand command =
                new TrialSuccessInitViewCommand(invitationCount);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TrialSuccessView view : views) {
            view.initView(invitationCount);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void closeFlow() {
        TrialSuccessCloseFlowCommand command =
                new TrialSuccessCloseFlowCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TrialSuccessView view : views) {
            view.closeFlow();
        }

        viewCommands.afterApply(command);
    }

    public class TrialSuccessInitViewCommand extends ViewCommand<TrialSuccessView> {

        public final int count;

        TrialSuccessInitViewCommand(int count) {
            // Only the newest initView stays queued, so its count is the one a reattached view
            // receives.
            super("initView", AddToEndSingleStrategy.class);
            this.count = count;
        }

        @Override
        public void apply(TrialSuccessView view) {
            view.initView(count);
        }
    }

    public class TrialSuccessPlayConfettiCommand extends ViewCommand<TrialSuccessView> {

        TrialSuccessPlayConfettiCommand() {
            // Unlike the team-trial version, confetti uses add-to-end-single here, so it stays
            // queued and plays again each time a view reattaches.
            super("playConfettiAnimation", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TrialSuccessView view) {
            view.playConfettiAnimation();
        }
    }

    public class TrialSuccessCloseFlowCommand extends ViewCommand<TrialSuccessView> {

        TrialSuccessCloseFlowCommand() {
            // One-execution keeps closeFlow from running a second time when a view reattaches
            // after the flow has already closed.
            super("closeFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TrialSuccessView view) {
            view.closeFlow();
        }
    }
}
