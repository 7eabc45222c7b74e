/*
 * Queues each ConfirmationView call as a tagged Command and runs it on the attached views, so a
 * view that attaches later is brought up to date. AddToEndSingleTagStrategy keeps only the newest
 * copy per tag for replay. closeScreen and navigateUp use OneExecutionStateStrategy and leave the
 * queue after one delivery.
 */
package com.server.auditor.ssh.client.contracts;

import java.util.function.Consumer;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * The two-factor setup screen's commands: its set-up and texts are kept and replayed to a recreated view, the rest delivered once.
 */
public class ConfigureTwoFactorAuthViewState extends MvpViewState<ConfirmationView> implements ConfirmationView {

    private class Command extends ViewCommand<ConfirmationView> {
        private final Consumer<ConfirmationView> call;

        Command(String name, Class<? extends StateStrategy> strategy, Consumer<ConfirmationView> call) {
            super(name, strategy);
            this.call = call;
        }

        @Override
        public void apply(ConfirmationView mvpView) {
            call.accept(mvpView);
        }
    }

    /**
     * beforeApply runs before the view check, so a call made while no view is attached is queued
     * and applied on attach. The early return skips afterApply, which keeps a one-shot command
     * queued until it has actually been delivered.
     */
    private void run(String name, Class<? extends StateStrategy> strategy, Consumer<ConfirmationView> call) {
        Command command = new Command(name, strategy, call);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ConfirmationView view : views) {
            call.accept(view);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void initView() {
        run("initView", AddToEndSingleTagStrategy.class, ConfirmationView::initView);
    }

    @Override
    public void showErrorMessage(String message) {
        run("showErrorMessage", AddToEndSingleTagStrategy.class, v -> v.showErrorMessage(message));
    }

    @Override
    public void showProgress() {
        // showProgress and hideProgress have separate tags, so both stay queued and replay in the
        // order each was last called. Example: show, hide, show leaves the queue as hide then
        // show, so a recreated view ends up showing progress.
        run("showProgress", AddToEndSingleTagStrategy.class, ConfirmationView::showProgress);
    }

    @Override
    public void hideProgress() {
        run("hideProgress", AddToEndSingleTagStrategy.class, ConfirmationView::hideProgress);
    }

    @Override
    public void closeScreen() {
        run("closeScreen", OneExecutionStateStrategy.class, ConfirmationView::closeScreen);
    }

    @Override
    public void navigateUp() {
        run("navigateUp", OneExecutionStateStrategy.class, ConfirmationView::navigateUp);
    }
}
