/*
 * Moxy view state for TeamTrialResultView. Each method records a command and then delivers the
 * call to every attached view, and a queue keeps commands for views attached later. Only initView
 * keeps its latest command for replay on every attach. Progress completion and both navigation
 * commands are delivered once and then removed, so a screen change is not repeated when a view
 * reattaches.
 */
package com.server.auditor.ssh.client.contracts.teamtrial;

import com.server.auditor.ssh.client.models.EndOfTeamTrialTargetAction;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class TeamTrialResultViewState extends MvpViewState<TeamTrialResultView> implements TeamTrialResultView {

    @Override
    public void completeProgressView() {
        CompleteProgressViewCommand command = new CompleteProgressViewCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialResultView view : views) {
            view.completeProgressView();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void navigateToErrorScreen() {
        NavigateToErrorScreenCommand command = new NavigateToErrorScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialResultView view : views) {
            view.navigateToErrorScreen();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void navigateToSuccessScreen(
            EndOfTeamTrialTargetAction action
    ) {
        // The action is stored in the command so a queued navigation can be replayed with the same
        // argument once a view attaches.
        NavigateToSuccessScreenCommand command = new NavigateToSuccessScreenCommand(
                action
        );
        viewCommands.beforeApply(command);

        // With no view, afterApply does not run, so the command stays pending until it is
        // delivered.
        if (hasNotView()) {
            return;
        }

        for (TeamTrialResultView view : views) {
            view.navigateToSuccessScreen(action);
        }

        // Removes this one-shot command from the queue now that the views have received it.
        viewCommands.afterApply(command);
    }

    @Override
    public void initView() {
        InitViewCommand command = new InitViewCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialResultView view : views) {
            view.initView();
        }

        viewCommands.afterApply(command);
    }

    public class CompleteProgressViewCommand extends ViewCommand<TeamTrialResultView> {
        CompleteProgressViewCommand() {
            // Progress completion is delivered once and is not replayed on later attaches.
            super("completeProgressView", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TeamTrialResultView viewObject) {
            viewObject.completeProgressView();
        }
    }

    public class NavigateToErrorScreenCommand extends ViewCommand<TeamTrialResultView> {
        NavigateToErrorScreenCommand() {
            // Error navigation runs once per call and then leaves the queue.
            super("navigateToErrorScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TeamTrialResultView viewObject) {
            viewObject.navigateToErrorScreen();
        }
    }

    public class NavigateToSuccessScreenCommand extends ViewCommand<TeamTrialResultView> {
        public final EndOfTeamTrialTargetAction action;

        NavigateToSuccessScreenCommand(EndOfTeamTrialTargetAction action) {
            super("navigateToSuccessScreen", OneExecutionStateStrategy.class);
            // Kept in a final field so the queued command holds the exact action passed in.
            this.action = action;
        }

        @Override
        public void apply(TeamTrialResultView viewObject) {
            viewObject.navigateToSuccessScreen(action);
        }
    }

    public class InitViewCommand extends ViewCommand<TeamTrialResultView> {
        InitViewCommand() {
            // Latest-only replay: earlier initView commands are replaced, so an attaching view is
            // initialised once.
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TeamTrialResultView viewObject) {
            viewObject.initView();
        }
    }
}
