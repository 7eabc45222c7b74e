/*
 * Keeps and forwards the text-input dialog's view calls with Moxy: every TextInputView method
 * builds a ViewCommand holding its arguments, queues it in the inherited viewCommands with
 * beforeApply, calls the same method on each attached view and then calls afterApply. A command
 * issued while no view is attached stays queued, and its apply repeats the call when a view
 * attaches. The InitViewCommand that showEmpty builds is the only one under
 * AddToEndSingleStrategy; the rest use OneExecutionStateStrategy and run once.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class InputDialogViewState extends MvpViewState<TextInputView> implements TextInputView {

    @Override
    public void showEmpty() {
        InitViewCommand command = new InitViewCommand();
        // Tag initView with AddToEndSingleStrategy: a repeated showEmpty replaces the earlier
        // queued entry, and the entry is not removed after delivery, so it is replayed to every
        // view that attaches afterwards.
        viewCommands.beforeApply(command);

        // Returning here skips afterApply, leaving the already queued command for the next
        // attached view.
        if (hasNotView()) {
            return;
        }

        for (TextInputView view : views) {
            view.showEmpty();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideProgress() {
        // Each method's command must have an apply that makes that same call;
        // ShowProgressDialogCommand.apply calls hideProgress, so that is what a late-attaching
        // view receives for this call.
        ShowProgressDialogCommand command = new ShowProgressDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TextInputView view : views) {
            view.hideProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showProgress() {
        // Likewise HideProgressDialogCommand.apply calls showProgress.
        HideProgressDialogCommand command = new HideProgressDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TextInputView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showRetry() {
        ShowKeyboardCommand command = new ShowKeyboardCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TextInputView view : views) {
            view.showRetry();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void navigateBack() {
        NavigateUpCommand command = new NavigateUpCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TextInputView view : views) {
            view.navigateBack();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showDialog() {
        FinishWithSuccessCommand command = new FinishWithSuccessCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TextInputView view : views) {
            view.showDialog();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showError(String message) {
        // The message is stored as given, null included, and passed unchanged to showError on
        // delivery.
        UpdateInputFieldErrorCommand command = new UpdateInputFieldErrorCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TextInputView view : views) {
            view.showError(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setInputEnabled(boolean isEnabled) {
        // OneExecutionStateStrategy keeps every queued call: setInputEnabled(false) then
        // setInputEnabled(true) with no view attached replays both in that order, so the view ends
        // enabled.
        UpdateConfirmButtonStateCommand command = new UpdateConfirmButtonStateCommand(isEnabled);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TextInputView view : views) {
            view.setInputEnabled(isEnabled);
        }

        // After delivery the command is removed, so a reattached view does not get this enabled
        // state again from this call.
        viewCommands.afterApply(command);
    }

    public class ShowProgressDialogCommand extends ViewCommand<TextInputView> {
        ShowProgressDialogCommand() {
            super("showProgressDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TextInputView mvpView) {
            mvpView.hideProgress();
        }
    }

    public class HideProgressDialogCommand extends ViewCommand<TextInputView> {
        HideProgressDialogCommand() {
            super("hideProgressDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TextInputView mvpView) {
            mvpView.showProgress();
        }
    }

    public class UpdateConfirmButtonStateCommand extends ViewCommand<TextInputView> {
        public final boolean enabled;

        UpdateConfirmButtonStateCommand(boolean enabled) {
            super("updateConfirmButtonState", OneExecutionStateStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(TextInputView mvpView) {
            mvpView.setInputEnabled(enabled);
        }
    }

    public class ShowKeyboardCommand extends ViewCommand<TextInputView> {
        ShowKeyboardCommand() {
            super("showKeyboard", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TextInputView mvpView) {
            mvpView.showRetry();
        }
    }

    public class UpdateInputFieldErrorCommand extends ViewCommand<TextInputView> {
        public final String errorMessage;

        UpdateInputFieldErrorCommand(String errorMessage) {
            super("updateInputFieldError", OneExecutionStateStrategy.class);
            this.errorMessage = errorMessage;
        }

        @Override
        public void apply(TextInputView mvpView) {
            mvpView.showError(errorMessage);
        }
    }

    /**
     * Its shared initView tag keeps at most one queued copy at a time, and it stays in the queue
     * across reattachments.
     */
    public class InitViewCommand extends ViewCommand<TextInputView> {
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TextInputView mvpView) {
            mvpView.showEmpty();
        }
    }

    public class NavigateUpCommand extends ViewCommand<TextInputView> {
        NavigateUpCommand() {
            super("navigateUp", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TextInputView mvpView) {
            mvpView.navigateBack();
        }
    }

    /**
     * Queued once and removed after its first delivery, so showDialog is not repeated when the
     * view reattaches.
     */
    public class FinishWithSuccessCommand extends ViewCommand<TextInputView> {
        FinishWithSuccessCommand() {
            super("finishWithSuccess", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TextInputView mvpView) {
            mvpView.showDialog();
        }
    }
}
