/*
 * Sits between a presenter and any number of attached change-password views. Each interface method
 * wraps its arguments in a command and passes it to the shared viewCommands queue through
 * beforeApply. It then calls the same method on every view in views, and then calls afterApply.
 * The command's strategy decides what those two calls do to the queue, and when a view attaches,
 * the queued commands run again through each command's apply. All methods share one queue, so a
 * newly attached view receives the pending calls in the order the presenter made them.
 */
package com.server.auditor.ssh.client.contracts;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * View state for ChangePasswordView. Every call is recorded as a command before it is forwarded to
 * the attached views, so calls made while detached are delivered on attach. Only initView is kept
 * for replay. All other commands are one-shot and are delivered at most once.
 */
public class ChangePasswordViewState extends MvpViewState<ChangePasswordView> implements ChangePasswordView {
    /**
     * Shows the sequence that every method below repeats: build the command, queue it, call each
     * attached view, then let the strategy act. No exception is caught, so an exception thrown by
     * a view stops the loop and skips afterApply, which leaves the command queued.
     */
    @Override
    public void navigateUp() {
        NavigateUpCommand navigateUpCommand = new NavigateUpCommand();
        this.viewCommands.beforeApply(navigateUpCommand);
        // hasNotView is true when no view is attached. afterApply is skipped in that case, which
        // keeps a one-shot command queued until the next attach replays it.
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                // The raw Iterator yields Object, hence the cast; views is typed on
                // ChangePasswordView, so the cast holds.
                ChangePasswordView v = (ChangePasswordView)iterator.next();
                v.navigateUp();
            }

            // Called once after the loop, not once per view, so a one-shot command is removed a
            // single time however many views received it.
            this.viewCommands.afterApply(navigateUpCommand);
        }
    }

    /**
     * Trace for a call made while detached: the queue becomes [FinishWithSuccess]; the first
     * attach applies and removes it, and a second attach finds nothing left to replay for it.
     */
    @Override
    public void finishWithSuccess() {
        FinishWithSuccessCommand finishWithSuccessCommand = new FinishWithSuccessCommand();
        this.viewCommands.beforeApply(finishWithSuccessCommand);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                ChangePasswordView v = (ChangePasswordView)iterator.next();
                v.finishWithSuccess();
            }

            this.viewCommands.afterApply(finishWithSuccessCommand);
        }
    }

    /**
     * The only method here whose command survives afterApply. AddToEndSingleStrategy acts in
     * beforeApply, where it drops an earlier queued initView and appends the new one. Example
     * while detached: initView, showKeyboard, initView leaves [showKeyboard, initView]; the first
     * attach runs both in that order, and every later attach replays initView alone.
     */
    @Override
    public void initView() {
        InitViewCommand initViewCommand = new InitViewCommand();
        this.viewCommands.beforeApply(initViewCommand);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                ChangePasswordView v = (ChangePasswordView)iterator.next();
                v.initView();
            }

            this.viewCommands.afterApply(initViewCommand);
        }
    }

    /**
     * inputError is stored in the command as the same reference and handed to each view unchanged,
     * null included, so a later attach sees the value from call time.
     */
    @Override
    public void updateInputFieldError(String inputError) {
        UpdateInputFieldErrorCommand updateInputFieldErrorCommand = new UpdateInputFieldErrorCommand(inputError);
        this.viewCommands.beforeApply(updateInputFieldErrorCommand);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                ChangePasswordView v = (ChangePasswordView)iterator.next();
                v.updateInputFieldError(inputError);
            }

            this.viewCommands.afterApply(updateInputFieldErrorCommand);
        }
    }

    /**
     * One-shot, so the button state is not part of what a re-attached view replays; after
     * delivery, a newly attached view gets no button state from this queue until the presenter
     * calls this again.
     */
    @Override
    public void updateConfirmButtonState(boolean isEnabled) {
        UpdateConfirmButtonStateCommand updateConfirmButtonStateCommand = new UpdateConfirmButtonStateCommand(isEnabled);
        this.viewCommands.beforeApply(updateConfirmButtonStateCommand);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                ChangePasswordView v = (ChangePasswordView)iterator.next();
                v.updateConfirmButtonState(isEnabled);
            }

            this.viewCommands.afterApply(updateConfirmButtonStateCommand);
        }
    }

    /**
     * Show and hide are separate one-shot commands, so a detached view gets whichever are still
     * pending, in call order: show then hide while detached replays both, show first.
     */
    @Override
    public void showProgressDialog() {
        ShowProgressDialogCommand showProgressDialogCommand = new ShowProgressDialogCommand();
        this.viewCommands.beforeApply(showProgressDialogCommand);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                ChangePasswordView v = (ChangePasswordView)iterator.next();
                v.showProgressDialog();
            }

            this.viewCommands.afterApply(showProgressDialogCommand);
        }
    }

    /**
     * If show was delivered while a view was attached and hide arrives while detached, only hide
     * is replayed on the next attach, since the show command was already removed.
     */
    @Override
    public void hideProgressDialog() {
        HideProgressDialogCommand hideProgressDialogCommand = new HideProgressDialogCommand();
        this.viewCommands.beforeApply(hideProgressDialogCommand);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                ChangePasswordView v = (ChangePasswordView)iterator.next();
                v.hideProgressDialog();
            }

            this.viewCommands.afterApply(hideProgressDialogCommand);
        }
    }

    /**
     * message is kept in the command, so a replay after attach shows the text given at call time.
     */
    @Override
    public void showErrorSnackBar(String message) {
        ShowErrorSnackBarCommand showErrorSnackBarCommand = new ShowErrorSnackBarCommand(message);
        this.viewCommands.beforeApply(showErrorSnackBarCommand);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                ChangePasswordView v = (ChangePasswordView)iterator.next();
                v.showErrorSnackBar(message);
            }

            this.viewCommands.afterApply(showErrorSnackBarCommand);
        }
    }

    /**
     * Each no-argument error method from here down to showEmptyTokenError queues its own command
     * class, so two different errors raised while detached are both kept and replayed in call
     * order.
     */
    @Override
    public void showBadRequestError() {
        ShowBadRequestErrorCommand showBadRequestErrorCommand = new ShowBadRequestErrorCommand();
        this.viewCommands.beforeApply(showBadRequestErrorCommand);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                ChangePasswordView v = (ChangePasswordView)iterator.next();
                v.showBadRequestError();
            }

            this.viewCommands.afterApply(showBadRequestErrorCommand);
        }
    }

    /**
     * A network error raised while detached is replayed only to the first view that attaches.
     */
    @Override
    public void showNetworkError() {
        ShowNetworkErrorCommand showNetworkErrorCommand = new ShowNetworkErrorCommand();
        this.viewCommands.beforeApply(showNetworkErrorCommand);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                ChangePasswordView v = (ChangePasswordView)iterator.next();
                v.showNetworkError();
            }

            this.viewCommands.afterApply(showNetworkErrorCommand);
        }
    }

    /**
     * secondsBeforeRetry is copied into the command as an int, so a delayed replay shows the count
     * from call time: 30 stays 30 even if the view attaches 10 seconds later.
     */
    @Override
    public void showThrottlingError(int secondsBeforeRetry) {
        ShowThrottlingErrorCommand showThrottlingErrorCommand = new ShowThrottlingErrorCommand(secondsBeforeRetry);
        this.viewCommands.beforeApply(showThrottlingErrorCommand);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                ChangePasswordView v = (ChangePasswordView)iterator.next();
                v.showThrottlingError(secondsBeforeRetry);
            }

            this.viewCommands.afterApply(showThrottlingErrorCommand);
        }
    }

    @Override
    public void showUnexpectedError() {
        ShowUnexpectedErrorCommand showUnexpectedErrorCommand = new ShowUnexpectedErrorCommand();
        this.viewCommands.beforeApply(showUnexpectedErrorCommand);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                ChangePasswordView v = (ChangePasswordView)iterator.next();
                v.showUnexpectedError();
            }

            this.viewCommands.afterApply(showUnexpectedErrorCommand);
        }
    }

    /**
     * Delivered once like the errors above; a view attaching later does not see the blocked state
     * again from this queue.
     */
    @Override
    public void showChangePasswordBlocked() {
        ShowChangePasswordBlockedCommand showChangePasswordBlockedCommand = new ShowChangePasswordBlockedCommand();
        this.viewCommands.beforeApply(showChangePasswordBlockedCommand);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                ChangePasswordView v = (ChangePasswordView)iterator.next();
                v.showChangePasswordBlocked();
            }

            this.viewCommands.afterApply(showChangePasswordBlockedCommand);
        }
    }

    /**
     * Queued separately from showChangePasswordBlocked, so both can be pending at once.
     */
    @Override
    public void showChangePasswordError() {
        ShowChangePasswordErrorCommand showChangePasswordErrorCommand = new ShowChangePasswordErrorCommand();
        this.viewCommands.beforeApply(showChangePasswordErrorCommand);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                ChangePasswordView v = (ChangePasswordView)iterator.next();
                v.showChangePasswordError();
            }

            this.viewCommands.afterApply(showChangePasswordErrorCommand);
        }
    }

    @Override
    public void showEmptyTokenError() {
        ShowEmptyTokenErrorCommand showEmptyTokenErrorCommand = new ShowEmptyTokenErrorCommand();
        this.viewCommands.beforeApply(showEmptyTokenErrorCommand);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                ChangePasswordView v = (ChangePasswordView)iterator.next();
                v.showEmptyTokenError();
            }

            this.viewCommands.afterApply(showEmptyTokenErrorCommand);
        }
    }

    /**
     * After delivery, the keyboard request is not repeated on re-attach unless the presenter calls
     * this again.
     */
    @Override
    public void showKeyboard() {
        ShowKeyboardCommand showKeyboardCommand = new ShowKeyboardCommand();
        this.viewCommands.beforeApply(showKeyboardCommand);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                ChangePasswordView v = (ChangePasswordView)iterator.next();
                v.showKeyboard();
            }

            this.viewCommands.afterApply(showKeyboardCommand);
        }
    }

    /**
     * The tag passed to super names the view method; OneExecutionStateStrategy makes afterApply
     * remove the command once apply has run, whether on a live call or a replay.
     */
    public class ShowChangePasswordErrorCommand extends ViewCommand<ChangePasswordView> {
        ShowChangePasswordErrorCommand() {
            super("showChangePasswordError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChangePasswordView view) {
            view.showChangePasswordError();
        }
    }

    public class ShowChangePasswordBlockedCommand extends ViewCommand<ChangePasswordView> {
        ShowChangePasswordBlockedCommand() {
            super("showChangePasswordBlocked", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChangePasswordView view) {
            view.showChangePasswordBlocked();
        }
    }

    public class ShowUnexpectedErrorCommand extends ViewCommand<ChangePasswordView> {
        ShowUnexpectedErrorCommand() {
            super("showUnexpectedError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChangePasswordView view) {
            view.showUnexpectedError();
        }
    }

    /**
     * Carries the retry delay in seconds under the field name errorCode; apply passes it back to
     * showThrottlingError unchanged.
     */
    public class ShowThrottlingErrorCommand extends ViewCommand<ChangePasswordView> {
        public final int errorCode;

        ShowThrottlingErrorCommand(int argument$errorCode) {
            super("showThrottlingError", OneExecutionStateStrategy.class);
            this.errorCode = argument$errorCode;
        }

        @Override
        public void apply(ChangePasswordView view) {
            view.showThrottlingError(this.errorCode);
        }
    }

    public class ShowNetworkErrorCommand extends ViewCommand<ChangePasswordView> {
        ShowNetworkErrorCommand() {
            super("showNetworkError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChangePasswordView view) {
            view.showNetworkError();
        }
    }

    public class ShowBadRequestErrorCommand extends ViewCommand<ChangePasswordView> {
        ShowBadRequestErrorCommand() {
            super("showBadRequestError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChangePasswordView view) {
            view.showBadRequestError();
        }
    }

    /**
     * message is public and final, so the text queued for replay cannot change after the command
     * is built.
     */
    public class ShowErrorSnackBarCommand extends ViewCommand<ChangePasswordView> {
        public final String message;

        ShowErrorSnackBarCommand(String argument$message) {
            super("showErrorSnackBar", OneExecutionStateStrategy.class);
            this.message = argument$message;
        }

        @Override
        public void apply(ChangePasswordView view) {
            view.showErrorSnackBar(this.message);
        }
    }

    public class HideProgressDialogCommand extends ViewCommand<ChangePasswordView> {
        HideProgressDialogCommand() {
            super("hideProgressDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChangePasswordView view) {
            view.hideProgressDialog();
        }
    }

    public class ShowProgressDialogCommand extends ViewCommand<ChangePasswordView> {
        ShowProgressDialogCommand() {
            super("showProgressDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChangePasswordView view) {
            view.showProgressDialog();
        }
    }

    /**
     * inputError is fixed at construction and replayed as given.
     */
    public class UpdateInputFieldErrorCommand extends ViewCommand<ChangePasswordView> {
        public final String inputError;

        UpdateInputFieldErrorCommand(String argument$inputError) {
            super("updateInputFieldError", OneExecutionStateStrategy.class);
            this.inputError = argument$inputError;
        }

        @Override
        public void apply(ChangePasswordView mvpView) {
            mvpView.updateInputFieldError(this.inputError);
        }
    }

    /**
     * Holds the isEnabled argument under the name enabled; it is removed after its first apply
     * like the other one-shot commands.
     */
    public class UpdateConfirmButtonStateCommand extends ViewCommand<ChangePasswordView> {
        public final boolean enabled;

        UpdateConfirmButtonStateCommand(boolean argument$enabled) {
            super("updateConfirmButtonState", OneExecutionStateStrategy.class);
            this.enabled = argument$enabled;
        }

        @Override
        public void apply(ChangePasswordView view) {
            view.updateConfirmButtonState(this.enabled);
        }
    }

    /**
     * The only command class here built with AddToEndSingleStrategy, which is why initView stays
     * in the queue after apply and is replayed on every attach.
     */
    public class InitViewCommand extends ViewCommand<ChangePasswordView> {
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ChangePasswordView view) {
            view.initView();
        }
    }

    /**
     * apply is the replay path: the queue calls it for the attaching view, and afterApply then
     * removes the command.
     */
    public class ShowKeyboardCommand extends ViewCommand<ChangePasswordView> {
        ShowKeyboardCommand() {
            super("showKeyboard", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChangePasswordView view) {
            view.showKeyboard();
        }
    }

    public class FinishWithSuccessCommand extends ViewCommand<ChangePasswordView> {
        FinishWithSuccessCommand() {
            super("finishWithSuccess", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChangePasswordView mvpView) {
            mvpView.finishWithSuccess();
        }
    }

    public class ShowEmptyTokenErrorCommand extends ViewCommand<ChangePasswordView> {
        ShowEmptyTokenErrorCommand() {
            super("showEmptyTokenError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChangePasswordView view) {
            view.showEmptyTokenError();
        }
    }

    public class NavigateUpCommand extends ViewCommand<ChangePasswordView> {
        NavigateUpCommand() {
            super("navigateUp", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChangePasswordView mvpView) {
            mvpView.navigateUp();
        }
    }
}
