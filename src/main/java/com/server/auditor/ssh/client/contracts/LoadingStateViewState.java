/*
 * Passes a loading screen's calls to the attached views as Moxy commands built by run. Each
 * command is queued, applied to each view and then settled by its strategy, or left queued when no
 * view is attached. The LOADING and OUTCOME tags group calls that replace each other.
 */
package com.server.auditor.ssh.client.contracts;

import java.util.function.Consumer;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * Records a loading screen's commands: loading and the outcome (saved, retry) are replayed as the
 * latest state to a recreated view; a message and a cancel are delivered once.
 */
public class LoadingStateViewState extends MvpViewState<LoadingStateView> implements LoadingStateView {

    /**
     * showLoading and hideLoading both use this tag, so the queue holds only the latest; show then
     * hide replays only hide.
     */
    private static final String LOADING = "loading";
    /**
     * onSaved and onRetry share this tag, so only the last outcome is replayed; retry then saved
     * replays saved.
     */
    private static final String OUTCOME = "outcome";

    private class Command extends ViewCommand<LoadingStateView> {
        private final Consumer<LoadingStateView> call;

        Command(String tag, Class<? extends StateStrategy> strategy, Consumer<LoadingStateView> call) {
            super(tag, strategy);
            this.call = call;
        }

        @Override
        public void apply(LoadingStateView mvpView) {
            call.accept(mvpView);
        }
    }

    private void run(String tag, Class<? extends StateStrategy> strategy, Consumer<LoadingStateView> call) {
        Command command = new Command(tag, strategy, call);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (LoadingStateView view : views) {
            call.accept(view);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        run(LOADING, AddToEndSingleTagStrategy.class, LoadingStateView::showLoading);
    }

    @Override
    public void showMessage(String message) {
        // The message and the cancel have their own tags and a one-shot strategy, so neither is
        // replayed after delivery.
        run("showMessage", OneExecutionStateStrategy.class, view -> view.showMessage(message));
    }

    @Override
    public void hideLoading() {
        run(LOADING, AddToEndSingleTagStrategy.class, LoadingStateView::hideLoading);
    }

    @Override
    public void onSaved() {
        run(OUTCOME, AddToEndSingleTagStrategy.class, LoadingStateView::onSaved);
    }

    @Override
    public void onCancel() {
        run("onCancel", OneExecutionStateStrategy.class, LoadingStateView::onCancel);
    }

    @Override
    public void onRetry() {
        run(OUTCOME, AddToEndSingleTagStrategy.class, LoadingStateView::onRetry);
    }
}
