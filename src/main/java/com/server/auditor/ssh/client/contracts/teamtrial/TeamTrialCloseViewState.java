/*
 * Moxy view state that forwards each TeamTrialCloseView call to every attached view and records it
 * as a command so views attached later can replay it. Each method builds a command and hands it to
 * the command queue before dispatch. It returns early when no view is attached, which leaves the
 * command queued, and otherwise lets the queue act after dispatch. The strategy on each command
 * decides what the queue keeps.
 */
package com.server.auditor.ssh.client.contracts.teamtrial;

import com.server.auditor.ssh.client.models.EndOfTeamTrialTargetAction;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class TeamTrialCloseViewState extends MvpViewState<TeamTrialCloseView> implements TeamTrialCloseView {

    @Override
    public void closeFlow() {
        CloseFlowCommand command = new CloseFlowCommand();
        viewCommands.beforeApply(command);

        // Returning here skips afterApply, so the queued command is still there to be replayed
        // when a view attaches.
        if (hasNotView()) {
            return;
        }

        for (TeamTrialCloseView view : views) {
            view.closeFlow();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showTargetAction(
            EndOfTeamTrialTargetAction targetAction
    ) {
        InitViewCommand command = new InitViewCommand(targetAction);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialCloseView view : views) {
            view.showTargetAction(targetAction);
        }

        viewCommands.afterApply(command);
    }

    public class CloseFlowCommand extends ViewCommand<TeamTrialCloseView> {
        CloseFlowCommand() {
            // One-execution strategy: the command is removed once applied, so closing reaches a
            // view at most once per call, even after a reattach.
            super("closeFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TeamTrialCloseView viewObject) {
            viewObject.closeFlow();
        }
    }

    public class InitViewCommand extends ViewCommand<TeamTrialCloseView> {
        public final EndOfTeamTrialTargetAction action;

        InitViewCommand(EndOfTeamTrialTargetAction targetAction) {
            // Add-to-end-single strategy keeps only the latest command of this kind, so a
            // reattached view sees only the most recent target action.
            super("initView", AddToEndSingleStrategy.class);
            action = targetAction;
        }

        @Override
        public void apply(TeamTrialCloseView viewObject) {
            viewObject.showTargetAction(action);
        }
    }
}
