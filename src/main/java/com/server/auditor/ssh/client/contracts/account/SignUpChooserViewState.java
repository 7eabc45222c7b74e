/*
 * Each SignUpChooserView call made on this object is wrapped in a lambda that repeats it on a
 * view, and run turns that lambda into a Command tagged with the method's name and given a Moxy
 * strategy. The command is filed in the shared viewCommands queue, passed at once to every
 * attached view, and then left in or removed from the queue by its strategy. Moxy replays that
 * queue to a view that attaches later, so the strategy chosen in each method decides what a
 * recreated screen sees again.
 */
package com.server.auditor.ssh.client.contracts.account;

import android.content.Intent;
import com.server.auditor.ssh.client.models.account.FirebaseSingleSignOnAuthentication;
import java.util.function.Consumer;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * Records the SignUpChooserView commands for views that attach later: the screen's set-up and state are
 * kept and replayed to a recreated view; moves to other screens, dialogs and messages are delivered
 * once.
 */
public class SignUpChooserViewState extends MvpViewState<SignUpChooserView> implements SignUpChooserView {

    /**
     * Generic command holding the call to repeat; its tag is the method name, so AddToEndSingleTag
     * replaces only earlier calls of the same method.
     */
    private class Command extends ViewCommand<SignUpChooserView> {
        private final Consumer<SignUpChooserView> call;

        Command(String name, Class<? extends StateStrategy> strategy, Consumer<SignUpChooserView> call) {
            super(name, strategy);
            this.call = call;
        }

        @Override
        public void apply(SignUpChooserView mvpView) {
            // Replay path used when the queue is reapplied to a newly attached view, with the
            // argument values captured at the time of the original call.
            call.accept(mvpView);
        }
    }

    private void run(String name, Class<? extends StateStrategy> strategy, Consumer<SignUpChooserView> call) {
        Command command = new Command(name, strategy, call);
        // The strategy files the command before the view check: AddToEndSingleTag drops any queued
        // command with the same tag and appends this one, OneExecution appends it, so with no view
        // attached the command waits for the next attach.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        // Attached views get the call directly here; Command.apply is what replays it from the
        // queue.
        for (SignUpChooserView view : views) {
            call.accept(view);
        }
        // Reached only when views got the call: OneExecution removes the command here so it is not
        // replayed, while AddToEndSingleTag leaves it queued.
        viewCommands.afterApply(command);
    }

    @Override
    public void showProgress() {
        run("showProgress", OneExecutionStateStrategy.class, view -> view.showProgress());
    }

    @Override
    public void showKeyChoice(int usedAccountType, boolean newAccount, boolean hasPinCodeBeforeLogin) {
        run("showKeyChoice", OneExecutionStateStrategy.class, view -> view.showKeyChoice(usedAccountType, newAccount, hasPinCodeBeforeLogin));
    }

    @Override
    public void showSuccessMessage() {
        run("showSuccessMessage", OneExecutionStateStrategy.class, view -> view.showSuccessMessage());
    }

    @Override
    public void setProgressVisible(boolean loadingState) {
        // Kept under its own tag, so a recreated view gets only the last visibility passed; true
        // then false replays just false.
        run("setProgressVisible", AddToEndSingleTagStrategy.class, view -> view.setProgressVisible(loadingState));
    }

    @Override
    public void startActivityWithIntent(Intent intent) {
        run("startActivityWithIntent", OneExecutionStateStrategy.class, view -> view.startActivityWithIntent(intent));
    }

    @Override
    public void showGroupSelection(int usedAccountType, boolean newAccount, boolean hasPinCodeBeforeLogin) {
        run("showGroupSelection", OneExecutionStateStrategy.class, view -> view.showGroupSelection(usedAccountType, newAccount, hasPinCodeBeforeLogin));
    }

    @Override
    public void onSingleSignOnAuthenticated(int usedAccountType, FirebaseSingleSignOnAuthentication principal, boolean newAccount, boolean hasPinCodeBeforeLogin) {
        run("onSingleSignOnAuthenticated", OneExecutionStateStrategy.class, view -> view.onSingleSignOnAuthenticated(usedAccountType, principal, newAccount, hasPinCodeBeforeLogin));
    }

    @Override
    public void onSingleSignOnLinked(int usedAccountType, FirebaseSingleSignOnAuthentication principal, boolean newAccount, boolean hasPinCodeBeforeLogin) {
        run("onSingleSignOnLinked", OneExecutionStateStrategy.class, view -> view.onSingleSignOnLinked(usedAccountType, principal, newAccount, hasPinCodeBeforeLogin));
    }

    @Override
    public void showAccountDetails() {
        // Kept in the queue, so each view attaching after this call shows the account details
        // again.
        run("showAccountDetails", AddToEndSingleTagStrategy.class, view -> view.showAccountDetails());
    }

    @Override
    public void showEmailValidationError() {
        run("showEmailValidationError", OneExecutionStateStrategy.class, view -> view.showEmailValidationError());
    }

    @Override
    public void showLoginForm() {
        run("showLoginForm", OneExecutionStateStrategy.class, view -> view.showLoginForm());
    }

    @Override
    public void showGoogleLogin() {
        run("showGoogleLogin", OneExecutionStateStrategy.class, view -> view.showGoogleLogin());
    }

    @Override
    public void showErrorMessage(String message) {
        run("showErrorMessage", OneExecutionStateStrategy.class, view -> view.showErrorMessage(message));
    }

    @Override
    public void showConfirmDialog() {
        run("showConfirmDialog", OneExecutionStateStrategy.class, view -> view.showConfirmDialog());
    }

    @Override
    public void showErrorCode(int code) {
        // The latest error code stays queued and is shown again to a view that attaches later; a
        // second call with another code replaces the first.
        run("showErrorCode", AddToEndSingleTagStrategy.class, view -> view.showErrorCode(code));
    }

    @Override
    public void showLoading() {
        // showLoading and hideLoading have separate tags, so both can be queued and re-calling one
        // moves it to the end: after showLoading, hideLoading, showLoading the queue is
        // hideLoading then showLoading, and replay ends in the loading state.
        run("showLoading", AddToEndSingleTagStrategy.class, view -> view.showLoading());
    }

    @Override
    public void hideLoading() {
        run("hideLoading", AddToEndSingleTagStrategy.class, view -> view.hideLoading());
    }

    @Override
    public void navigateToMainScreen() {
        run("navigateToMainScreen", OneExecutionStateStrategy.class, view -> view.navigateToMainScreen());
    }

    @Override
    public void requestKeepBiometricKeys() {
        run("requestKeepBiometricKeys", OneExecutionStateStrategy.class, view -> view.requestKeepBiometricKeys());
    }

    @Override
    public void showFirebaseLogin() {
        run("showFirebaseLogin", OneExecutionStateStrategy.class, view -> view.showFirebaseLogin());
    }

    @Override
    public void showEmailError(String message) {
        run("showEmailError", OneExecutionStateStrategy.class, view -> view.showEmailError(message));
    }

    @Override
    public void clearInput() {
        run("clearInput", OneExecutionStateStrategy.class, view -> view.clearInput());
    }

    @Override
    public void selectAccountType(int type) {
        run("selectAccountType", OneExecutionStateStrategy.class, view -> view.selectAccountType(type));
    }

    @Override
    public void finishActivity() {
        // One-shot like the navigation calls: with no view attached it waits in the queue, is
        // applied at the next attach, then removed.
        run("finishActivity", OneExecutionStateStrategy.class, view -> view.finishActivity());
    }

}
