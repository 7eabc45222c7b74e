/*
 * Records each presenter call on a retry screen as a Moxy command and forwards it to the attached
 * views. Each method queues its command before checking for a view, so calls made while no view is
 * attached are replayed on the next attach. Initialisation is kept as state, while going back and
 * retrying are meant to run once.
 */
package com.server.auditor.ssh.client.contracts.trials;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class RetryViewState extends MvpViewState<RetryView> implements RetryView {

    @Override
    public void initView() {
        RetryInitViewCommand command =
                new RetryInitViewCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RetryView view : views) {
            view.initView();
        }

        // For the one-execution commands this drops the command after the attached views have run
        // it; the early return above skips it so the command stays queued.
        viewCommands.afterApply(command);
    }

    @Override
    public void navigateBack() {
        NavigateBackCommand command =
                new NavigateBackCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RetryView view : views) {
            view.navigateBack();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void retryLastRequest() {
        RetryLastRequestCommand command =
                new RetryLastRequestCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RetryView view : views) {
            view.retryLastRequest();
        }

        viewCommands.afterApply(command);
    }

    public class RetryInitViewCommand extends ViewCommand<RetryView> {

        RetryInitViewCommand() {
            // Add-to-end-single replaces any earlier initView in the queue, so a reattached view
            // is initialised exactly once.
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RetryView view) {
            view.initView();
        }
    }

    public class RetryLastRequestCommand extends ViewCommand<RetryView> {

        RetryLastRequestCommand() {
            // One-execution keeps a retry from firing again on every reattach.
            super("retryLastRequest", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RetryView view) {
            view.retryLastRequest();
        }
    }

    public class NavigateBackCommand extends ViewCommand<RetryView> {

        NavigateBackCommand() {
            super("navigateBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RetryView view) {
            view.navigateBack();
        }
    }
}
