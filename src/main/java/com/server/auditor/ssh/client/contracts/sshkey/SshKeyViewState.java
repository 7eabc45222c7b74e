/*
 * Records each SshKeyMainView call made by a presenter as a Moxy view command, so that views which
 * attach or re-attach later see the right calls. Every interface method follows the same order:
 * build a command holding its arguments, pass it to viewCommands.beforeApply, return early if no
 * view is attached, otherwise make the call on each attached view, then call afterApply. Each
 * nested command class carries a tag and a strategy. The strategy decides whether the command
 * stays queued for replay (AddToEndSingleStrategy) or is dropped after it has run once
 * (OneExecutionStateStrategy). Its apply method repeats the call on a single view.
 */
package com.server.auditor.ssh.client.contracts.sshkey;

import com.server.auditor.ssh.client.database.models.SshKeyDBModel;

import app.groups.ListItem;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class SshKeyViewState extends MvpViewState<SshKeyMainView> implements SshKeyMainView {

    @Override
    public void updatePathView(long pathId) {
        UpdatePathViewCommand updatePathViewCommand = new UpdatePathViewCommand(pathId);
        // The command is queued by its strategy before any view sees it, so a view that attaches
        // later can still receive it.
        viewCommands.beforeApply(updatePathViewCommand);

        // With no view attached the method stops here: the command stays queued and afterApply is
        // skipped, so even a one-execution command waits for the next view to attach.
        if (hasNotView()) {
            return;
        }

        for (SshKeyMainView view : views) {
            view.updatePathView(pathId);
        }
        // afterApply lets the strategy act on the command once it has run; a one-execution command
        // is removed here, so a re-attached view does not repeat it.
        viewCommands.afterApply(updatePathViewCommand);
    }

    @Override
    public void initViews() {
        InitViewsCommand initViewsCommand = new InitViewsCommand();
        viewCommands.beforeApply(initViewsCommand);

        if (hasNotView()) {
            return;
        }

        for (SshKeyMainView view : views) {
            view.initViews();
        }
        viewCommands.afterApply(initViewsCommand);
    }

    @Override
    public void navigateUp() {
        NavigateUpCommand navigateUpCommand = new NavigateUpCommand();
        viewCommands.beforeApply(navigateUpCommand);

        if (hasNotView()) {
            return;
        }

        for (SshKeyMainView view : views) {
            view.navigateUp();
        }
        viewCommands.afterApply(navigateUpCommand);
    }

    @Override
    public void setResultAndNavigateUp(long pathId) {
        SetResultAndNavigateUpCommand setResultAndNavigateUpCommand = new SetResultAndNavigateUpCommand(pathId);
        viewCommands.beforeApply(setResultAndNavigateUpCommand);

        if (hasNotView()) {
            return;
        }

        for (SshKeyMainView view : views) {
            view.setResultAndNavigateUp(pathId);
        }
        viewCommands.afterApply(setResultAndNavigateUpCommand);
    }

    @Override
    public void initPathManager() {
        InitPathManagerCommand initPathManagerCommand = new InitPathManagerCommand();
        viewCommands.beforeApply(initPathManagerCommand);

        if (hasNotView()) {
            return;
        }

        for (SshKeyMainView view : views) {
            view.initPathManager();
        }
        viewCommands.afterApply(initPathManagerCommand);
    }

    @Override
    public void showListPreparationError() {
        ShowListPreparationErrorCommand showListPreparationErrorCommand = new ShowListPreparationErrorCommand();
        viewCommands.beforeApply(showListPreparationErrorCommand);

        if (hasNotView()) {
            return;
        }

        for (SshKeyMainView view : views) {
            view.showListPreparationError();
        }
        viewCommands.afterApply(showListPreparationErrorCommand);
    }

    @Override
    public void navigateToExportSshKey(SshKeyDBModel sshKey, long requestId) {
        // Both arguments are captured in the command so that a delayed delivery uses the same key
        // and request id.
        NavigateToExportSshKeyCommand navigateToExportSshKeyCommand = new NavigateToExportSshKeyCommand(sshKey, requestId);
        viewCommands.beforeApply(navigateToExportSshKeyCommand);

        if (hasNotView()) {
            return;
        }

        for (SshKeyMainView view : views) {
            view.navigateToExportSshKey(sshKey, requestId);
        }
        viewCommands.afterApply(navigateToExportSshKeyCommand);
    }

    @Override
    public void updateHostsList(List<? extends ListItem> hosts) {
        // The command keeps the given list reference itself, so a replay shows that list object as
        // it is at replay time.
        UpdateHostsListCommand updateHostsListCommand = new UpdateHostsListCommand(hosts);
        viewCommands.beforeApply(updateHostsListCommand);

        if (hasNotView()) {
            return;
        }

        for (SshKeyMainView view : views) {
            view.updateHostsList(hosts);
        }
        viewCommands.afterApply(updateHostsListCommand);
    }

    /**
     * AddToEndSingleStrategy keeps this command in the queue, replacing any earlier one of the
     * same type, so each newly attached view runs initViews again.
     */
    public class InitViewsCommand extends ViewCommand<SshKeyMainView> {
        InitViewsCommand() {
            super("initViews", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SshKeyMainView mvpView) {
            mvpView.initViews();
        }
    }

    /**
     * One-execution strategy: a navigation is delivered once and never replayed to a re-created
     * view.
     */
    public class NavigateUpCommand extends ViewCommand<SshKeyMainView> {
        NavigateUpCommand() {
            super("navigateUp", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SshKeyMainView mvpView) {
            mvpView.navigateUp();
        }
    }

    /**
     * Because of AddToEndSingleStrategy, calling updateHostsList with list A and then list B
     * leaves only the B command queued, so a re-attached view receives only the latest list.
     */
    public class UpdateHostsListCommand extends ViewCommand<SshKeyMainView> {
        public final List<? extends ListItem> hosts;

        UpdateHostsListCommand(List<? extends ListItem> hosts) {
            super("updateHostsList", AddToEndSingleStrategy.class);
            this.hosts = hosts;
        }

        @Override
        public void apply(SshKeyMainView mvpView) {
            mvpView.updateHostsList(hosts);
        }
    }

    public class SetResultAndNavigateUpCommand extends ViewCommand<SshKeyMainView> {
        public final long pathId;

        SetResultAndNavigateUpCommand(long pathId) {
            super("setResultAndNavigateUp", OneExecutionStateStrategy.class);
            this.pathId = pathId;
        }

        @Override
        public void apply(SshKeyMainView mvpView) {
            mvpView.setResultAndNavigateUp(pathId);
        }
    }

    /**
     * One-execution, so the export screen opens at most once per call even if the view is
     * re-created.
     */
    public class NavigateToExportSshKeyCommand extends ViewCommand<SshKeyMainView> {
        public final SshKeyDBModel sshKey;
        public final long requestId;


        NavigateToExportSshKeyCommand(SshKeyDBModel sshKey, long requestId) {
            super("navigateToExportSshKey", OneExecutionStateStrategy.class);
            this.sshKey = sshKey;
            this.requestId = requestId;
        }

        @Override
        public void apply(SshKeyMainView mvpView) {
            mvpView.navigateToExportSshKey(sshKey, requestId);
        }
    }

    /**
     * Unlike initViews, this is one-execution, so a view re-created after it has run does not get
     * initPathManager again.
     */
    public class InitPathManagerCommand extends ViewCommand<SshKeyMainView> {
        InitPathManagerCommand() {
            super("initPathManager", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SshKeyMainView mvpView) {
            mvpView.initPathManager();
        }
    }

    /**
     * One-execution: only views present when the call is delivered get this pathId. A later view
     * relies on other commands for its path.
     */
    public class UpdatePathViewCommand extends ViewCommand<SshKeyMainView> {
        public final long pathId;

        UpdatePathViewCommand(long pathId) {
            super("updatePathView", OneExecutionStateStrategy.class);
            this.pathId = pathId;
        }

        @Override
        public void apply(SshKeyMainView mvpView) {
            mvpView.updatePathView(pathId);
        }
    }

    public class ShowListPreparationErrorCommand extends ViewCommand<SshKeyMainView> {
        ShowListPreparationErrorCommand() {
            super("showListPreparationError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SshKeyMainView mvpView) {
            mvpView.showListPreparationError();
        }
    }

}
