/*
 * Turns each ChainingHostView call into a tagged Command holding the call as a Consumer, queues
 * it, and runs it on the attached views. Strategy and tag decide what a recreated view sees:
 * AddToEndSingleTagStrategy keeps only the newest command per tag. OneExecutionStateStrategy
 * removes navigation, deletion and the chaining-host hand-off after one delivery.
 */
package com.server.auditor.ssh.client.contracts;

import android.text.SpannableStringBuilder;

import com.server.auditor.ssh.client.models.ChainingHost;

import java.util.ArrayList;
import java.util.function.Consumer;

import app.connections.icons.ConnectionIcons;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * Records the chain editor's commands for views that attach later: its set-up, title, final host
 * and the chain's rows (the latest of the list or the empty state) are replayed to a recreated
 * view; going to the host picker and ending the screen are delivered once.
 */
public class ChainingHostViewState extends MvpViewState<ChainingHostView> implements ChainingHostView {

    /**
     * showHosts and showEmptyState share this tag, so each replaces the other in the queue. A
     * recreated view gets only whichever came last: the list or the empty state, never both.
     */
    private static final String HOSTS = "chainHosts";

    /**
     * apply replays the stored Consumer, which is how queued commands reach a view that attaches
     * after the call.
     */
    private class Command extends ViewCommand<ChainingHostView> {
        private final Consumer<ChainingHostView> call;

        Command(String tag, Class<? extends StateStrategy> strategy, Consumer<ChainingHostView> call) {
            super(tag, strategy);
            this.call = call;
        }

        @Override
        public void apply(ChainingHostView mvpView) {
            call.accept(mvpView);
        }
    }

    private void run(String tag, Class<? extends StateStrategy> strategy, Consumer<ChainingHostView> call) {
        Command command = new Command(tag, strategy, call);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ChainingHostView view : views) {
            // The view is called through the Consumer directly rather than through command.apply;
            // both run the same call.
            call.accept(view);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showEmptyState() {
        run(HOSTS, AddToEndSingleTagStrategy.class, ChainingHostView::showEmptyState);
    }

    @Override
    public void hideProgress() {
        run("hideProgress", AddToEndSingleTagStrategy.class, ChainingHostView::hideProgress);
    }

    @Override
    public void navigateUp() {
        run("navigateUp", OneExecutionStateStrategy.class, ChainingHostView::navigateUp);
    }

    @Override
    public void showHosts(ArrayList hosts) {
        // Example: showHosts(list), then showEmptyState(), then a new view attaches. The shared
        // tag has already removed the list command, so only the empty state is replayed.
        run(HOSTS, AddToEndSingleTagStrategy.class, view -> view.showHosts(hosts));
    }

    @Override
    public void showHostError(String errors) {
        run("showHostError", AddToEndSingleTagStrategy.class, view -> view.showHostError(errors));
    }

    @Override
    public void deleteHosts(long[] hostsToDelete, long hostsToSkip) {
        run("deleteHosts", OneExecutionStateStrategy.class, view -> view.deleteHosts(hostsToDelete, hostsToSkip));
    }

    @Override
    public void showSummary(SpannableStringBuilder summary) {
        run("showSummary", AddToEndSingleTagStrategy.class, view -> view.showSummary(summary));
    }

    @Override
    public void showChainingHost(ChainingHost chainingHost) {
        run("showChainingHost", OneExecutionStateStrategy.class, view -> view.showChainingHost(chainingHost));
    }

    @Override
    public void showDialog(ConnectionIcons.OsModelType type) {
        run("showDialog", AddToEndSingleTagStrategy.class, view -> view.showDialog(type));
    }
}
