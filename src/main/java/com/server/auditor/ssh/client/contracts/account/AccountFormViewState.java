/*
 * Sits between the account form's presenter and its views. Each AccountFormView call goes through
 * run, which wraps it as a named Moxy command, queues it under its strategy and then applies it to
 * every attached view. Add-to-end-single-tag calls stay queued under their own method name and are
 * replayed to a view that attaches later, in the order of each method's newest call. One-execution
 * calls leave the queue once a view has run them.
 */
package com.server.auditor.ssh.client.contracts.account;

import java.util.function.Consumer;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * Records the AccountFormView commands for views that attach later: the screen's set-up and state are
 * kept and replayed to a recreated view; moves to other screens, dialogs and messages are delivered
 * once.
 */
public class AccountFormViewState extends MvpViewState<AccountFormView> implements AccountFormView {

    /**
     * The command's name is also the tag that the add-to-end-single-tag strategy matches, so a
     * kept call replaces only its own method's earlier command. apply is what a replay to a newly
     * attached view runs.
     */
    private class Command extends ViewCommand<AccountFormView> {
        private final Consumer<AccountFormView> call;

        Command(String name, Class<? extends StateStrategy> strategy, Consumer<AccountFormView> call) {
            super(name, strategy);
            this.call = call;
        }

        @Override
        public void apply(AccountFormView mvpView) {
            call.accept(mvpView);
        }
    }

    /**
     * Each override passes its method name, a strategy and a lambda holding the call's arguments,
     * so a replay repeats the original values. For example, showTitle("A") then showTitle("B")
     * leaves only the "B" command queued.
     */
    private void run(String name, Class<? extends StateStrategy> strategy, Consumer<AccountFormView> call) {
        Command command = new Command(name, strategy, call);
        // Recording comes before the view check, so the call is queued even when no view is
        // attached and reaches a later view through replay.
        viewCommands.beforeApply(command);
        // With no view attached, afterApply is skipped, so a one-execution command stays queued
        // until the next attached view has run it.
        if (hasNotView()) {
            return;
        }
        for (AccountFormView view : views) {
            call.accept(view);
        }
        // afterApply lets the strategy finish the call. The one-execution strategy removes the
        // command here, and the add-to-end-single-tag strategy leaves it queued.
        viewCommands.afterApply(command);
    }

    @Override
    public void navigateBack() {
        run("navigateBack", OneExecutionStateStrategy.class, view -> view.navigateBack());
    }

    @Override
    public void showEmptyState() {
        run("showEmptyState", AddToEndSingleTagStrategy.class, view -> view.showEmptyState());
    }

    @Override
    public void showProgress() {
        // showProgress and hideProgress run once, so a recreated view gets neither. Only the kept
        // setProgressVisible restores progress after a reattach.
        run("showProgress", OneExecutionStateStrategy.class, view -> view.showProgress());
    }

    @Override
    public void hideProgress() {
        run("hideProgress", OneExecutionStateStrategy.class, view -> view.hideProgress());
    }

    @Override
    public void navigateToNext() {
        // navigateToNext is kept under its tag, so a view that attaches later receives it again
        // through replay.
        run("navigateToNext", AddToEndSingleTagStrategy.class, view -> view.navigateToNext());
    }

    @Override
    public void showTitle(String title) {
        run("showTitle", AddToEndSingleTagStrategy.class, view -> view.showTitle(title));
    }

    @Override
    public void showConfirmation() {
        run("showConfirmation", OneExecutionStateStrategy.class, view -> view.showConfirmation());
    }

    @Override
    public void showPasswordNotBreached() {
        run("showPasswordNotBreached", OneExecutionStateStrategy.class, view -> view.showPasswordNotBreached());
    }

    @Override
    public void showHint(String hint) {
        run("showHint", AddToEndSingleTagStrategy.class, view -> view.showHint(hint));
    }

    @Override
    public void hideError() {
        run("hideError", OneExecutionStateStrategy.class, view -> view.hideError());
    }

    @Override
    public void clearFields() {
        run("clearFields", OneExecutionStateStrategy.class, view -> view.clearFields());
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        run("setRefreshing", AddToEndSingleTagStrategy.class, view -> view.setRefreshing(isRefreshing));
    }

    @Override
    public void showNetworkError() {
        run("showNetworkError", AddToEndSingleTagStrategy.class, view -> view.showNetworkError());
    }

    @Override
    public void showDialog() {
        run("showDialog", OneExecutionStateStrategy.class, view -> view.showDialog());
    }

    @Override
    public void setSaveButtonEnabled(boolean isEnabled) {
        run("setSaveButtonEnabled", AddToEndSingleTagStrategy.class, view -> view.setSaveButtonEnabled(isEnabled));
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        run("setEnabled", AddToEndSingleTagStrategy.class, view -> view.setEnabled(isEnabled));
    }

    @Override
    public void setProgressVisible(boolean visible) {
        run("setProgressVisible", AddToEndSingleTagStrategy.class, view -> view.setProgressVisible(visible));
    }

    @Override
    public void setLoginEnabled(boolean isEnabled) {
        run("setLoginEnabled", AddToEndSingleTagStrategy.class, view -> view.setLoginEnabled(isEnabled));
    }

    @Override
    public void showErrorRes(int errorResId) {
        // showErrorRes is kept and replayed, while showMessageRes below runs once. Both forward
        // the resource id unchanged.
        run("showErrorRes", AddToEndSingleTagStrategy.class, view -> view.showErrorRes(errorResId));
    }

    @Override
    public void showMessageRes(int errorResId) {
        run("showMessageRes", OneExecutionStateStrategy.class, view -> view.showMessageRes(errorResId));
    }

    @Override
    public void showMessage(String error) {
        run("showMessage", AddToEndSingleTagStrategy.class, view -> view.showMessage(error));
    }

    @Override
    public void showWarning(String warning) {
        run("showWarning", OneExecutionStateStrategy.class, view -> view.showWarning(warning));
    }

    @Override
    public void showErrorDialog(Integer id) {
        run("showErrorDialog", OneExecutionStateStrategy.class, view -> view.showErrorDialog(id));
    }

    @Override
    public void showPassword(String psw) {
        run("showPassword", OneExecutionStateStrategy.class, view -> view.showPassword(psw));
    }

    @Override
    public void showAccountFields(int fields, boolean inverseLoginState, boolean skipTouchId) {
        // All three arguments are captured and forwarded in the same order. The command runs once
        // and is not replayed.
        run("showAccountFields", OneExecutionStateStrategy.class, view -> view.showAccountFields(fields, inverseLoginState, skipTouchId));
    }

    @Override
    public void initView() {
        // initView is kept, so replay sets up each newly attached view. Its place among the other
        // kept commands depends on when initView was last called.
        run("initView", AddToEndSingleTagStrategy.class, view -> view.initView());
    }

    @Override
    public void finishScreen() {
        run("finishScreen", OneExecutionStateStrategy.class, view -> view.finishScreen());
    }

    @Override
    public void hideKeyboard() {
        run("hideKeyboard", OneExecutionStateStrategy.class, view -> view.hideKeyboard());
    }

    @Override
    public void showSuccess() {
        run("showSuccess", AddToEndSingleTagStrategy.class, view -> view.showSuccess());
    }

}
