/*
 * Queues each EnterPhoneNumberTwoFactorAuthView call as a tagged Command that stores the call as a
 * Consumer, then runs it on the attached views. Set-up and progress calls use
 * AddToEndSingleTagStrategy and stay queued, newest per tag, for a recreated view. The code step,
 * resend, errors, closing and navigating up use OneExecutionStateStrategy and leave the queue once
 * delivered.
 */
package com.server.auditor.ssh.client.contracts;

import java.util.function.Consumer;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * The phone-number step's commands: its set-up and progress are kept and replayed to a recreated view, moves and messages delivered once.
 */
public class EnterPhoneNumberTwoFactorAuthViewState extends MvpViewState<EnterPhoneNumberTwoFactorAuthView> implements EnterPhoneNumberTwoFactorAuthView {

    private class Command extends ViewCommand<EnterPhoneNumberTwoFactorAuthView> {
        private final Consumer<EnterPhoneNumberTwoFactorAuthView> call;

        Command(String name, Class<? extends StateStrategy> strategy, Consumer<EnterPhoneNumberTwoFactorAuthView> call) {
            super(name, strategy);
            this.call = call;
        }

        @Override
        public void apply(EnterPhoneNumberTwoFactorAuthView mvpView) {
            call.accept(mvpView);
        }
    }

    /**
     * Queues the command before checking for views, so a call made while detached is delivered on
     * attach. afterApply runs only after delivery, so a one-shot command is never dropped
     * undelivered.
     */
    private void run(String name, Class<? extends StateStrategy> strategy, Consumer<EnterPhoneNumberTwoFactorAuthView> call) {
        Command command = new Command(name, strategy, call);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (EnterPhoneNumberTwoFactorAuthView view : views) {
            call.accept(view);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void initView() {
        run("initView", AddToEndSingleTagStrategy.class, EnterPhoneNumberTwoFactorAuthView::initView);
    }

    @Override
    public void showProgress() {
        run("showProgress", AddToEndSingleTagStrategy.class, EnterPhoneNumberTwoFactorAuthView::showProgress);
    }

    @Override
    public void hideProgress() {
        run("hideProgress", AddToEndSingleTagStrategy.class, EnterPhoneNumberTwoFactorAuthView::hideProgress);
    }

    @Override
    public void hideLoading() {
        // hideLoading has its own tag, separate from hideProgress and showProgress, so it replaces
        // neither. All three replay in the order each was last called.
        run("hideLoading", AddToEndSingleTagStrategy.class, EnterPhoneNumberTwoFactorAuthView::hideLoading);
    }

    @Override
    public void showCodeStep() {
        run("showCodeStep", OneExecutionStateStrategy.class, EnterPhoneNumberTwoFactorAuthView::showCodeStep);
    }

    @Override
    public void showResendCode() {
        run("showResendCode", OneExecutionStateStrategy.class, EnterPhoneNumberTwoFactorAuthView::showResendCode);
    }

    @Override
    public void showErrorMessage(String message) {
        // This is one-shot, so an error already delivered is not shown again to a recreated view.
        run("showErrorMessage", OneExecutionStateStrategy.class, v -> v.showErrorMessage(message));
    }

    @Override
    public void closeScreen() {
        run("closeScreen", OneExecutionStateStrategy.class, EnterPhoneNumberTwoFactorAuthView::closeScreen);
    }

    @Override
    public void navigateUp() {
        run("navigateUp", OneExecutionStateStrategy.class, EnterPhoneNumberTwoFactorAuthView::navigateUp);
    }
}
