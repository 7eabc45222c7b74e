/*
 * Each ContractFormView call is turned into a tagged Command, recorded in viewCommands and then
 * applied to the attached views through run. The set-up, title and dialog are kept, the latest per
 * tag, and replayed when a view attaches again. Messages, keyboard hiding, dismissal and
 * navigation are removed from the queue once they have run.
 */
package com.server.auditor.ssh.client.contracts;

import java.util.function.Consumer;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * The TOTP secret screen's commands: its set-up, texts and secret are kept and replayed to a recreated view; the copy, moves and messages are delivered once.
 */
public class TwoFactorCopyCodeViewState extends MvpViewState<ContractFormView> implements ContractFormView {

    private class Command extends ViewCommand<ContractFormView> {
        private final Consumer<ContractFormView> call;

        Command(String name, Class<? extends StateStrategy> strategy, Consumer<ContractFormView> call) {
            super(name, strategy);
            this.call = call;
        }

        @Override
        public void apply(ContractFormView mvpView) {
            call.accept(mvpView);
        }
    }

    /**
     * Recording happens even with no view attached. The early return skips afterApply, so a
     * one-shot call such as navigateUp waits and runs on the next attached view.
     */
    private void run(String name, Class<? extends StateStrategy> strategy, Consumer<ContractFormView> call) {
        Command command = new Command(name, strategy, call);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ContractFormView view : views) {
            call.accept(view);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void initView() {
        run("initView", AddToEndSingleTagStrategy.class, ContractFormView::initView);
    }

    @Override
    public void showTitle(String title) {
        run("showTitle", AddToEndSingleTagStrategy.class, v -> v.showTitle(title));
    }

    @Override
    public void showDialog(String title, String body, String positiveButtonTitle) {
        // A dialog shown twice keeps only the second set of title, body and button text for
        // replay.
        run("showDialog", AddToEndSingleTagStrategy.class, v -> v.showDialog(title, body, positiveButtonTitle));
    }

    @Override
    public void showMessage(String message) {
        // One-shot, so a message is not repeated when the view is recreated.
        run("showMessage", OneExecutionStateStrategy.class, v -> v.showMessage(message));
    }

    @Override
    public void showSnackbar(String message) {
        run("showSnackbar", OneExecutionStateStrategy.class, v -> v.showSnackbar(message));
    }

    @Override
    public void hideKeyboard() {
        run("hideKeyboard", OneExecutionStateStrategy.class, ContractFormView::hideKeyboard);
    }

    @Override
    public void dismiss() {
        run("dismiss", OneExecutionStateStrategy.class, ContractFormView::dismiss);
    }

    @Override
    public void navigateUp() {
        run("navigateUp", OneExecutionStateStrategy.class, ContractFormView::navigateUp);
    }
}
