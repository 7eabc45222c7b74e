/*
 * Routes the thank-you screen's three calls through Moxy. Navigation and closing issued while no
 * screen is attached wait for one and are delivered once. Setup is replayed to each view that
 * attaches.
 */
package com.server.auditor.ssh.client.contracts.account;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Moxy view state for ThanksForPurchaseSubscriptionView: each call is queued as a command, applied to attached
 * views, and kept or dropped by its strategy.
 */
public class ThanksForPurchaseSubscriptionViewState extends MvpViewState<ThanksForPurchaseSubscriptionView> implements ThanksForPurchaseSubscriptionView {

    public class NavigateToCreateAccountCommand extends ViewCommand<ThanksForPurchaseSubscriptionView> {
        /**
         * Stored on the command so that a delayed or replayed navigation carries the same flag the
         * presenter passed.
         */
        public final boolean createAccount;

        NavigateToCreateAccountCommand(boolean createAccount) {
            // Applied to the first view that receives it and then discarded, so navigation to
            // account creation is not repeated on a later attach.
            super("navigateToCreateAccountScreen", OneExecutionStateStrategy.class);
            this.createAccount = createAccount;
        }

        @Override
        public void apply(ThanksForPurchaseSubscriptionView mvpView) {
            mvpView.navigateToCreateAccountScreen(createAccount);
        }
    }

    @Override
    public void navigateToCreateAccountScreen(boolean createAccount) {
        NavigateToCreateAccountCommand command = new NavigateToCreateAccountCommand(createAccount);
        // The command is recorded before the attach check. A call made while detached, with true
        // or false, therefore waits in the queue and reaches the next attached view with its flag
        // unchanged.
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (ThanksForPurchaseSubscriptionView view : views) {
            view.navigateToCreateAccountScreen(createAccount);
        }
        // Lets the one-execution strategy drop the command now that the attached views have
        // received it.
        viewCommands.afterApply(command);
    }

    public class InitViewCommand extends ViewCommand<ThanksForPurchaseSubscriptionView> {
        InitViewCommand() {
            // Replaces any earlier initView, so a view that attaches is initialized once rather
            // than once per past call.
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ThanksForPurchaseSubscriptionView mvpView) {
            mvpView.initView();
        }
    }

    @Override
    public void initView() {
        InitViewCommand command = new InitViewCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (ThanksForPurchaseSubscriptionView view : views) {
            view.initView();
        }
        viewCommands.afterApply(command);
    }

    public class CloseFlowCommand extends ViewCommand<ThanksForPurchaseSubscriptionView> {
        CloseFlowCommand() {
            // Closing the flow is one-shot: it is queued while detached and dropped after
            // delivery.
            super("closeFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ThanksForPurchaseSubscriptionView mvpView) {
            mvpView.closeFlow();
        }
    }

    @Override
    public void closeFlow() {
        CloseFlowCommand command = new CloseFlowCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (ThanksForPurchaseSubscriptionView view : views) {
            view.closeFlow();
        }
        viewCommands.afterApply(command);
    }
}
