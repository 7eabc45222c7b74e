/*
 * Records each presenter call in the trial start flow as a Moxy command and forwards it to every
 * attached view. Each method queues its command before checking for a view, so a call made while
 * detached is delivered when a view next attaches. Initialisation is the only command kept as
 * replayable state; completing progress, closing, and the two navigations are one-execution
 * commands that the strategy removes once views have run them. The presenter is expected to pick a
 * single outcome per attempt, success or oops.
 */
package com.server.auditor.ssh.client.contracts.trials;

import java.util.Calendar;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class TrialsViewState extends MvpViewState<TrialsView>
        implements TrialsView {

    @Override
    public void navigateToOopsScreen() {
        NavigateToOopsCommand command =
                new NavigateToOopsCommand();
        // Queued before the view check so a failure reported while detached still navigates once a
        // view attaches.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TrialsView view : views) {
            view.navigateToOopsScreen();
        }

        // Removes the one-execution command only after the views ran it; the early return leaves
        // it queued for the next attach.
        viewCommands.afterApply(command);
    }

    @Override
    public void initView() {
        TrialsInitViewCommand command =
                new TrialsInitViewCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TrialsView view : views) {
            view.initView();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void closeFlow() {
        CloseFlowCommand command =
                new CloseFlowCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TrialsView view : views) {
            view.closeFlow();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void completeProgressView() {
        CompleteProgressCommand command =
                new CompleteProgressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TrialsView view : views) {
            view.completeProgressView();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void navigateToSuccessScreen(Calendar date) {
        NavigateToSuccessCommand command =
                new NavigateToSuccessCommand(date);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TrialsView view : views) {
            view.navigateToSuccessScreen(date);
        }

        viewCommands.afterApply(command);
    }

    public class TrialsInitViewCommand extends ViewCommand<TrialsView> {

        TrialsInitViewCommand() {
            // Add-to-end-single replaces any earlier initView, so at most one is replayed.
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TrialsView view) {
            view.initView();
        }
    }

    public class NavigateToSuccessCommand extends ViewCommand<TrialsView> {

        public final Calendar date;

        NavigateToSuccessCommand(Calendar date) {
            // The date is held in the command so a navigation queued while detached still carries
            // it when replayed.
            super("navigateToSuccessScreen", OneExecutionStateStrategy.class);
            this.date = date;
        }

        @Override
        public void apply(TrialsView view) {
            view.navigateToSuccessScreen(date);
        }
    }

    public class CompleteProgressCommand extends ViewCommand<TrialsView> {

        CompleteProgressCommand() {
            // One-execution keeps the progress completion from replaying after it has already run.
            super("completeProgressView", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TrialsView view) {
            view.completeProgressView();
        }
    }

    public class NavigateToOopsCommand extends ViewCommand<TrialsView> {

        NavigateToOopsCommand() {
            // One-execution prevents the oops screen from being opened again on every reattach.
            super("navigateToOopsScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TrialsView view) {
            view.navigateToOopsScreen();
        }
    }

    public class CloseFlowCommand extends ViewCommand<TrialsView> {

        CloseFlowCommand() {
            // One-execution keeps closeFlow from running again on a later reattach.
            super("closeFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TrialsView view) {
            view.closeFlow();
        }
    }
}
