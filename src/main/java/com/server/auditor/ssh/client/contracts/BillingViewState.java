/*
 * Moxy view state that stands between a presenter and any attached KeyboardInputView, recording
 * each call as a command and forwarding it. Every method follows one order. It creates the command
 * and lets viewCommands queue it under the command's strategy. If no view is attached it returns
 * early, so the queued command waits for the next attach. Otherwise it calls every view and then
 * lets afterApply update the queue.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class BillingViewState extends MvpViewState<KeyboardInputView> implements KeyboardInputView {

    @Override
    public void hideKeyboard() {
        InitBillingViewCommand command = new InitBillingViewCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (KeyboardInputView view : views) {
            view.hideKeyboard();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showError(String url) {
        OpenBillingSitePageCommand command = new OpenBillingSitePageCommand(url);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (KeyboardInputView view : views) {
            view.showError(url);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void clearInput() {
        CloseBillingFlowCommand command = new CloseBillingFlowCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (KeyboardInputView view : views) {
            view.clearInput();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Under AddToEndSingleStrategy a new hideKeyboard replaces any earlier queued one and stays
     * queued, so each view that attaches later hides its keyboard again.
     */
    public class InitBillingViewCommand extends ViewCommand<KeyboardInputView> {
        InitBillingViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(KeyboardInputView view) {
            view.hideKeyboard();
        }
    }

    /**
     * OneExecutionStateStrategy keeps this command only until it has run once. The url is held so
     * that a view attaching after the call still gets the same argument.
     */
    public class OpenBillingSitePageCommand extends ViewCommand<KeyboardInputView> {
        public final String url;

        OpenBillingSitePageCommand(String url) {
            super("openBillingSitePage", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(KeyboardInputView view) {
            view.showError(url);
        }
    }

    public class CloseBillingFlowCommand extends ViewCommand<KeyboardInputView> {
        CloseBillingFlowCommand() {
            super("closeFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(KeyboardInputView view) {
            view.clearInput();
        }
    }
}
