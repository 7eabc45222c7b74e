/*
 * Queues and forwards the groups screen's view calls through Moxy: each GroupsView method wraps a
 * ViewCommand, registers it with beforeApply, calls the same method on every attached view and
 * then calls afterApply, so calls made while detached are replayed when a view attaches. Only
 * showGroupsLoading is kept across reattachments, by AddToEndSingleStrategy; the other three
 * commands run once and are dropped.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class PlanFlowViewState extends MvpViewState<GroupsView> implements GroupsView {

    @Override
    public void showGroupsLoading() {
        InitPlanFlowViewCommand command = new InitPlanFlowViewCommand();
        // beforeApply comes first so the command is queued even with no view; with the initView
        // tag, a repeat call replaces the earlier entry rather than adding another.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (GroupsView view : views) {
            view.showGroupsLoading();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideGroupsLoading() {
        // The command's apply must make the same call as this method;
        // NavigateBackPlanFlowCommand.apply calls hideGroupsLoading.
        NavigateBackPlanFlowCommand command = new NavigateBackPlanFlowCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (GroupsView view : views) {
            view.hideGroupsLoading();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showGroupsEmpty() {
        CloseFlowCommand command = new CloseFlowCommand();
        viewCommands.beforeApply(command);

        // No view: return before afterApply, so the one-execution CloseFlowCommand stays queued
        // until a view attaches and then runs once.
        if (hasNotView()) {
            return;
        }

        for (GroupsView view : views) {
            view.showGroupsEmpty();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showGroups() {
        NavigateToChoosePlanScreenCommand command = new NavigateToChoosePlanScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (GroupsView view : views) {
            view.showGroups();
        }

        viewCommands.afterApply(command);
    }

    public class InitPlanFlowViewCommand extends ViewCommand<GroupsView> {
        InitPlanFlowViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(GroupsView mvpView) {
            mvpView.showGroupsLoading();
        }
    }

    public class CloseFlowCommand extends ViewCommand<GroupsView> {
        CloseFlowCommand() {
            super("closeFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(GroupsView mvpView) {
            mvpView.showGroupsEmpty();
        }
    }

    public class NavigateBackPlanFlowCommand extends ViewCommand<GroupsView> {
        NavigateBackPlanFlowCommand() {
            super("navigateBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(GroupsView mvpView) {
            mvpView.hideGroupsLoading();
        }
    }

    /**
     * Each showGroups call made before a view attaches is queued separately and replayed in call
     * order.
     */
    public class NavigateToChoosePlanScreenCommand extends ViewCommand<GroupsView> {
        NavigateToChoosePlanScreenCommand() {
            super("navigateToChoosePlanScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(GroupsView mvpView) {
            mvpView.showGroups();
        }
    }
}
