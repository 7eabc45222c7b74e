/*
 * Moxy view state for HostBucketSelectionView. Each call becomes a command that viewCommands
 * queues; it is then forwarded to every attached view, or left queued when none is attached. The
 * bucket list is the only screen state kept for replay. Navigating back and finishing a selection
 * are one-shot events, so a view that attaches later sees the list again but does not repeat
 * either event once it has been delivered.
 */
package com.server.auditor.ssh.client.contracts;

import com.server.auditor.ssh.client.models.HostBucketWrapper;

import java.util.List;

import app.groups.ListItem;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class HostBucketSelectionViewState extends MvpViewState<HostBucketSelectionView> implements HostBucketSelectionView {

    @Override
    public void finishSelection(HostBucketWrapper wrapper) {
        // When no view is attached the method returns before afterApply, so the one-shot command
        // stays queued and runs once on the next attach.
        FinishSelectionCommand command = new FinishSelectionCommand(wrapper);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HostBucketSelectionView view : views) {
            view.finishSelection(wrapper);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void navigateUp() {
        NavigateUpHostBucketCommand command = new NavigateUpHostBucketCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HostBucketSelectionView view : views) {
            view.navigateUp();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showHostBuckets(List<? extends ListItem> list) {
        // The command keeps the caller's list reference, not a copy, so changes the caller makes
        // to that list afterwards show up when the command is replayed.
        ShowHostBucketsCommand command = new ShowHostBucketsCommand(list);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HostBucketSelectionView view : views) {
            view.showHostBuckets(list);
        }

        viewCommands.afterApply(command);
    }

    public class ShowHostBucketsCommand extends ViewCommand<HostBucketSelectionView> {
        public final List<? extends ListItem> buckets;

        ShowHostBucketsCommand(List<? extends ListItem> buckets) {
            super("initView", AddToEndSingleStrategy.class);
            this.buckets = buckets;
        }

        @Override
        public void apply(HostBucketSelectionView view) {
            view.showHostBuckets(buckets);
        }
    }

    public class NavigateUpHostBucketCommand extends ViewCommand<HostBucketSelectionView> {
        NavigateUpHostBucketCommand() {
            super("navigateUp", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(HostBucketSelectionView view) {
            view.navigateUp();
        }
    }

    public class FinishSelectionCommand extends ViewCommand<HostBucketSelectionView> {
        public final HostBucketWrapper wrapper;

        FinishSelectionCommand(HostBucketWrapper wrapper) {
            super("finishSelection", OneExecutionStateStrategy.class);
            this.wrapper = wrapper;
        }

        @Override
        public void apply(HostBucketSelectionView view) {
            view.finishSelection(wrapper);
        }
    }
}
