/*
 * Moxy view state that stands between a presenter and its UpgradeView instances: each UpgradeView
 * call becomes a ViewCommand, is recorded in the viewCommands queue, is forwarded to every
 * attached view, and is then reported back to the queue. The three init commands use
 * AddToEndSingleStrategy, so a view that attaches later is replayed the latest of each.
 * navigateUp, runUpgrade and requestUpgrade use OneExecutionStateStrategy, so each is delivered
 * once and then dropped.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class ContractViewState extends MvpViewState<UpgradeView> implements UpgradeView {

    @Override
    public void runUpgrade() {
        RunUpgradeCommand runUpgradeCommand = new RunUpgradeCommand();
        // Recording before the view check means a call made while no view is attached is still
        // queued and reaches the next view that attaches.
        viewCommands.beforeApply(runUpgradeCommand);

        // Returning here skips afterApply, so a one-shot command stays pending until it has
        // actually run on a view.
        if (hasNotView()) return;

        for (UpgradeView view : views) {
            view.runUpgrade();
        }

        // afterApply lets the strategy drop a delivered one-shot command, while init commands stay
        // queued for replay.
        viewCommands.afterApply(runUpgradeCommand);
    }

    @Override
    public void requestUpgrade() {
        RequestUpgradeCommand requestUpgradeCommand = new RequestUpgradeCommand();
        viewCommands.beforeApply(requestUpgradeCommand);

        if (hasNotView()) return;

        for (UpgradeView view : views) {
            view.requestUpgrade();
        }

        viewCommands.afterApply(requestUpgradeCommand);
    }

    @Override
    public void initViewsForTeamOwner() {
        // Owner and teammate init commands are separate classes, so the single-entry strategy
        // keeps one of each; calling owner then teammates replays both, owner first.
        InitTeamOwnerViewsCommand initTeamOwnerViewsCommand = new InitTeamOwnerViewsCommand();
        viewCommands.beforeApply(initTeamOwnerViewsCommand);

        if (hasNotView()) return;

        for (UpgradeView view : views) {
            view.initViewsForTeamOwner();
        }

        viewCommands.afterApply(initTeamOwnerViewsCommand);
    }

    @Override
    public void initView() {
        InitViewCommand initViewCommand = new InitViewCommand();
        viewCommands.beforeApply(initViewCommand);

        if (hasNotView()) return;

        for (UpgradeView view : views) {
            view.initView();
        }

        viewCommands.afterApply(initViewCommand);
    }

    @Override
    public void navigateUp() {
        NavigateUpCommand navigateUpCommand = new NavigateUpCommand();
        viewCommands.beforeApply(navigateUpCommand);

        if (hasNotView()) return;

        for (UpgradeView view : views) {
            view.navigateUp();
        }

        viewCommands.afterApply(navigateUpCommand);
    }

    @Override
    public void initViewsForTeammates() {
        InitTeammatesViewsCommand initTeammatesViewsCommand = new InitTeammatesViewsCommand();
        viewCommands.beforeApply(initTeammatesViewsCommand);

        if (hasNotView()) return;

        for (UpgradeView view : views) {
            view.initViewsForTeammates();
        }

        viewCommands.afterApply(initTeammatesViewsCommand);
    }

    public class InitViewCommand extends ViewCommand<UpgradeView> {

        InitViewCommand() {
            // The tag names the command, and AddToEndSingleStrategy replaces any earlier
            // InitViewCommand in the queue, so calling initView twice leaves one entry for replay.
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(UpgradeView mvpView) {
            mvpView.initView();
        }

    }

    public class InitTeamOwnerViewsCommand extends ViewCommand<UpgradeView> {

        InitTeamOwnerViewsCommand() {
            super("initViewsForTeamOwner", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(UpgradeView mvpView) {
            mvpView.initViewsForTeamOwner();
        }

    }

    public class InitTeammatesViewsCommand extends ViewCommand<UpgradeView> {

        InitTeammatesViewsCommand() {
            super("initViewsForTeammates", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(UpgradeView mvpView) {
            mvpView.initViewsForTeammates();
        }

    }

    public class NavigateUpCommand extends ViewCommand<UpgradeView> {

        NavigateUpCommand() {
            // OneExecutionStateStrategy keeps navigation from repeating when a view is recreated
            // and the queue is replayed.
            super("navigateUp", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(UpgradeView mvpView) {
            mvpView.navigateUp();
        }

    }

    public class RunUpgradeCommand extends ViewCommand<UpgradeView> {

        RunUpgradeCommand() {
            // The same one-shot rule applies here: an upgrade started once is not started again
            // when a view reattaches.
            super("runUpgrade", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(UpgradeView mvpView) {
            mvpView.runUpgrade();
        }

    }

    public class RequestUpgradeCommand extends ViewCommand<UpgradeView> {

        RequestUpgradeCommand() {
            super("requestUpgrade", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(UpgradeView mvpView) {
            mvpView.requestUpgrade();
        }

    }

}
