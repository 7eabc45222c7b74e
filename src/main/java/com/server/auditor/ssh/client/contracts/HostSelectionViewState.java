/*
 * Records and forwards the host-selection screen's view calls through Moxy's view state: each
 * HostSelectionView method wraps its arguments in a ViewCommand, hands it to the inherited
 * viewCommands queue with beforeApply, calls the same method on every attached view, then reports
 * delivery with afterApply. Calls made while no view is attached stay in the queue, and the
 * command's apply repeats the original call when a view attaches. Only the showLoading command
 * uses AddToEndSingleStrategy; all the others use OneExecutionStateStrategy, so each is delivered
 * once and then dropped.
 */
package com.server.auditor.ssh.client.contracts;

import com.server.auditor.ssh.client.presenters.HostSelectionPresenter;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import app.groups.ListItem;

public class HostSelectionViewState extends MvpViewState<HostSelectionView> implements HostSelectionView {

    @Override
    public void showSelectedHost(Long selectedId) {
        UpdatePathViewCommand command = new UpdatePathViewCommand(selectedId);
        // beforeApply must run before the view check: it queues the command even when nothing is
        // attached, and the early return below then skips afterApply, so the command stays queued
        // for the next view that attaches.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        // Each attached view gets the identical call, including a null selectedId, which is passed
        // on unchecked.
        for (HostSelectionView view : views) {
            view.showSelectedHost(selectedId);
        }

        // Under OneExecutionStateStrategy afterApply removes the command, so a view attaching
        // later does not receive this call a second time.
        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        InitHostSelectionViewCommand command = new InitHostSelectionViewCommand();
        // Tagged initView with AddToEndSingleStrategy: any earlier queued initView command is
        // replaced, and this one is kept after delivery, so each view that attaches later is
        // replayed a showLoading call.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HostSelectionView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideLoading() {
        // Replay relies on each command's apply calling the same method it was created in; here
        // NavigateBackHostSelectionCommand.apply calls hideLoading, so changing the command class
        // changes what a late-attaching view receives.
        NavigateBackHostSelectionCommand command = new NavigateBackHostSelectionCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HostSelectionView view : views) {
            view.hideLoading();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showNoHosts() {
        NavigatePathUpCommand command = new NavigatePathUpCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HostSelectionView view : views) {
            view.showNoHosts();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showHostItem(HostSelectionPresenter.SearchState state) {
        // The SearchState passed in is kept by the command until delivery, so a view attaching
        // later gets the value from this call.
        UpdateSearchModeCommand command = new UpdateSearchModeCommand(state);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HostSelectionView view : views) {
            view.showHostItem(state);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showHostList() {
        ShowSortMenuCommand command = new ShowSortMenuCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HostSelectionView view : views) {
            view.showHostList();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showHosts(List<? extends ListItem> items) {
        // The command stores the caller's list reference, not a copy, so a view attaching later
        // sees the list's contents as they are when the command is replayed.
        UpdateHostListCommand command = new UpdateHostListCommand(items);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HostSelectionView view : views) {
            view.showHosts(items);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setHostId(long hostId) {
        AddHostToChainCommand command = new AddHostToChainCommand(hostId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HostSelectionView view : views) {
            view.setHostId(hostId);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Because AddToEndSingleStrategy matches on the tag, calling showLoading twice with no view
     * attached leaves one queued entry, not two.
     */
    public class InitHostSelectionViewCommand extends ViewCommand<HostSelectionView> {
        InitHostSelectionViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(HostSelectionView mvpView) {
            mvpView.showLoading();
        }
    }

    public class UpdateHostListCommand extends ViewCommand<HostSelectionView> {
        public final List<? extends ListItem> hosts;

        UpdateHostListCommand(List<? extends ListItem> hosts) {
            // OneExecutionStateStrategy appends without replacing: two showHosts calls before any
            // view attaches queue two commands, and the view later receives both lists in call
            // order.
            super("updateHostList", OneExecutionStateStrategy.class);
            this.hosts = hosts;
        }

        @Override
        public void apply(HostSelectionView mvpView) {
            mvpView.showHosts(hosts);
        }
    }

    public class AddHostToChainCommand extends ViewCommand<HostSelectionView> {
        public final long hostId;

        AddHostToChainCommand(long hostId) {
            super("addHostToChain", OneExecutionStateStrategy.class);
            this.hostId = hostId;
        }

        @Override
        public void apply(HostSelectionView mvpView) {
            mvpView.setHostId(hostId);
        }
    }

    public class UpdatePathViewCommand extends ViewCommand<HostSelectionView> {
        /**
         * May be null; apply passes it to showSelectedHost unchanged.
         */
        public final Long pathId;

        UpdatePathViewCommand(Long pathId) {
            super("updatePathView", OneExecutionStateStrategy.class);
            this.pathId = pathId;
        }

        @Override
        public void apply(HostSelectionView mvpView) {
            mvpView.showSelectedHost(pathId);
        }
    }

    public class ShowSortMenuCommand extends ViewCommand<HostSelectionView> {
        ShowSortMenuCommand() {
            super("showSortMenu", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(HostSelectionView mvpView) {
            mvpView.showHostList();
        }
    }

    public class NavigateBackHostSelectionCommand extends ViewCommand<HostSelectionView> {
        NavigateBackHostSelectionCommand() {
            super("navigateBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(HostSelectionView mvpView) {
            mvpView.hideLoading();
        }
    }

    public class NavigatePathUpCommand extends ViewCommand<HostSelectionView> {
        NavigatePathUpCommand() {
            super("navigatePathUp", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(HostSelectionView mvpView) {
            mvpView.showNoHosts();
        }
    }

    public class UpdateSearchModeCommand extends ViewCommand<HostSelectionView> {
        public final HostSelectionPresenter.SearchState searchState;

        UpdateSearchModeCommand(HostSelectionPresenter.SearchState searchState) {
            super("updateSearchMode", OneExecutionStateStrategy.class);
            this.searchState = searchState;
        }

        @Override
        public void apply(HostSelectionView mvpView) {
            mvpView.showHostItem(searchState);
        }
    }
}
