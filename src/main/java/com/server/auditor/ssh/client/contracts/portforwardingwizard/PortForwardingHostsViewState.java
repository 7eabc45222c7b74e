/*
 * Implements the hosts view by turning every call into a ViewCommand. Each public method builds
 * its command, passes it to viewCommands.beforeApply so the command's strategy can queue it,
 * forwards the call to every attached view, then calls afterApply. When no view is attached the
 * method returns right after queuing, so the command waits until a view attaches and is then
 * replayed. Commands tagged with AddToEndSingleStrategy keep only the newest of their kind in the
 * queue. OneExecutionStateStrategy commands are dropped once delivered.
 */
package com.server.auditor.ssh.client.contracts.portforwardingwizard;

import java.util.List;

import app.groups.ListItem;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

// Records each command so it can be replayed to views that attach later.
public class PortForwardingHostsViewState extends MvpViewState<PortForwardingHostsView> implements PortForwardingHostsView {

    /**
     * Only the newest initView stays queued, so a view that attaches after several calls is
     * initialised once, not once per call.
     */
    public class HostsInitViewCommand extends ViewCommand<PortForwardingHostsView> {
        HostsInitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PortForwardingHostsView mvpView) {
            mvpView.initView();
        }
    }

    public class InitHostsListCommand extends ViewCommand<PortForwardingHostsView> {
        /**
         * Stores the caller's list reference as given, and the same object is handed to any view
         * that attaches later.
         */
        public final List<? extends ListItem> hosts;

        InitHostsListCommand(List<? extends ListItem> hosts) {
            // AddToEndSingle means a new hosts list replaces any earlier one in the queue, so a
            // late view receives just the latest list.
            super("initHostsList", AddToEndSingleStrategy.class);
            this.hosts = hosts;
        }

        @Override
        public void apply(PortForwardingHostsView mvpView) {
            mvpView.initHostsList(hosts);
        }
    }

    /**
     * One execution only: after delivery, afterApply drops it, so a view that reattaches later
     * does not navigate up a second time.
     */
    public class SetResultAndNavigateUpCommand extends ViewCommand<PortForwardingHostsView> {
        public final long resultId;

        SetResultAndNavigateUpCommand(long resultId) {
            super("setResultAndNavigateUp", OneExecutionStateStrategy.class);
            this.resultId = resultId;
        }

        @Override
        public void apply(PortForwardingHostsView mvpView) {
            mvpView.setResultAndNavigateUp(resultId);
        }
    }

    public class HostsShowPreviousScreenCommand extends ViewCommand<PortForwardingHostsView> {
        HostsShowPreviousScreenCommand() {
            super("showPreviousScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PortForwardingHostsView mvpView) {
            mvpView.showPreviousScreen();
        }
    }

    public class ShowListPreparationErrorCommand extends ViewCommand<PortForwardingHostsView> {
        ShowListPreparationErrorCommand() {
            super("showListPreparationError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PortForwardingHostsView mvpView) {
            mvpView.showListPreparationError();
        }
    }

    public class InitPathManagerCommand extends ViewCommand<PortForwardingHostsView> {
        InitPathManagerCommand() {
            super("initPathManager", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PortForwardingHostsView mvpView) {
            mvpView.initPathManager();
        }
    }

    /**
     * Path updates are one-shot, so a view that attaches later gets only the updates issued while
     * no view was attached, each once and in order.
     */
    public class UpdatePathViewCommand extends ViewCommand<PortForwardingHostsView> {
        public final long pathId;

        UpdatePathViewCommand(long pathId) {
            super("updatePathView", OneExecutionStateStrategy.class);
            this.pathId = pathId;
        }

        @Override
        public void apply(PortForwardingHostsView mvpView) {
            mvpView.updatePathView(pathId);
        }
    }

    @Override
    public void updatePathView(long pathId) {
        UpdatePathViewCommand command = new UpdatePathViewCommand(pathId);
        // Queues before the view check, so the command is kept even when no view can receive it
        // yet.
        viewCommands.beforeApply(command);

        // With no view, afterApply is skipped, which leaves a one-shot command queued for the next
        // view that attaches.
        if (hasNotView()) {
            return;
        }

        // Calls each view directly rather than through command.apply, and both paths make the same
        // call.
        for (PortForwardingHostsView mvpView : views) {
            mvpView.updatePathView(pathId);
        }

        // For one-execution commands this removes the entry now that it has been delivered. For
        // AddToEndSingle ones the entry stays for replay.
        viewCommands.afterApply(command);
    }

    @Override
    public void initView() {
        HostsInitViewCommand command = new HostsInitViewCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PortForwardingHostsView mvpView : views) {
            mvpView.initView();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showPreviousScreen() {
        HostsShowPreviousScreenCommand command = new HostsShowPreviousScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PortForwardingHostsView mvpView : views) {
            mvpView.showPreviousScreen();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setResultAndNavigateUp(long resultId) {
        SetResultAndNavigateUpCommand command = new SetResultAndNavigateUpCommand(resultId);
        // The result id is fixed in the command at this point, so a replay to a later view passes
        // the same id.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PortForwardingHostsView mvpView : views) {
            mvpView.setResultAndNavigateUp(resultId);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void initPathManager() {
        InitPathManagerCommand command = new InitPathManagerCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PortForwardingHostsView mvpView : views) {
            mvpView.initPathManager();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showListPreparationError() {
        ShowListPreparationErrorCommand command = new ShowListPreparationErrorCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PortForwardingHostsView mvpView : views) {
            mvpView.showListPreparationError();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void initHostsList(List<? extends ListItem> hosts) {
        InitHostsListCommand command = new InitHostsListCommand(hosts);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PortForwardingHostsView mvpView : views) {
            mvpView.initHostsList(hosts);
        }

        viewCommands.afterApply(command);
    }
}
