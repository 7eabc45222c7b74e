/*
 * Moxy view state for the subscription thanks screen. Each call becomes a command that is queued,
 * forwarded to every attached SubscriptionThanksView, then settled by its strategy. Only initView
 * uses add-to-end-single and is replayed to views that attach later. Navigation, acknowledgement
 * and progress completion run once. Calls made with no view attached stay queued and run when a
 * view attaches.
 */
package com.server.auditor.ssh.client.contracts.account;

import com.server.auditor.ssh.client.billing.AcknowledgeSubscriptionInfo;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class SubscriptionThanksViewState extends MvpViewState<SubscriptionThanksView> implements SubscriptionThanksView {
    @Override
    public void navigateToThanksForPurchaseScreen() {
        NavigateToThanksForPurchaseScreenCommand command = new NavigateToThanksForPurchaseScreenCommand();
        // The command is queued before the view check so that a call made with no view attached is
        // not lost.
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (SubscriptionThanksView view : views)
            view.navigateToThanksForPurchaseScreen();

        // This removes the one-shot command once it has reached the views; without it, a recreated
        // view would navigate again.
        viewCommands.afterApply(command);
    }

    @Override
    public void initView() {
        InitViewCommand command = new InitViewCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (SubscriptionThanksView view : views)
            view.initView();

        viewCommands.afterApply(command);
    }

    @Override
    public void acknowledgeSubscription(AcknowledgeSubscriptionInfo info) {
        AcknowledgeSubscriptionCommand command = new AcknowledgeSubscriptionCommand(info);
        // The acknowledgement info travels inside the command, so a queued acknowledgement reaches
        // a later-attaching view with the same info.
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (SubscriptionThanksView view : views)
            view.acknowledgeSubscription(info);

        viewCommands.afterApply(command);
    }

    @Override
    public void navigateToErrorScreen() {
        NavigateToErrorScreenCommand command = new NavigateToErrorScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (SubscriptionThanksView view : views)
            view.navigateToErrorScreen();

        viewCommands.afterApply(command);
    }

    @Override
    public void completeProgressView() {
        CompleteProgressViewCommand command = new CompleteProgressViewCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (SubscriptionThanksView view : views)
            view.completeProgressView();

        viewCommands.afterApply(command);
    }

    public class InitViewCommand extends ViewCommand<SubscriptionThanksView> {
        InitViewCommand() {
            // Add-to-end-single drops any older initView from the queue and keeps this one after
            // applying. Each reattached view is therefore set up again exactly once.
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SubscriptionThanksView view) {
            view.initView();
        }
    }

    public class NavigateToThanksForPurchaseScreenCommand extends ViewCommand<SubscriptionThanksView> {
        NavigateToThanksForPurchaseScreenCommand() {
            super("navigateToThanksForPurchaseScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SubscriptionThanksView view) {
            view.navigateToThanksForPurchaseScreen();
        }
    }

    public class CompleteProgressViewCommand extends ViewCommand<SubscriptionThanksView> {
        CompleteProgressViewCommand() {
            // Progress completion is one-shot: a view attaching after it was applied does not
            // receive it.
            super("completeProgressView", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SubscriptionThanksView view) {
            view.completeProgressView();
        }
    }

    public class AcknowledgeSubscriptionCommand extends ViewCommand<SubscriptionThanksView> {
        public final AcknowledgeSubscriptionInfo info;

        AcknowledgeSubscriptionCommand(AcknowledgeSubscriptionInfo info) {
            // The info is kept in a final field so the queued command can apply the same info
            // whenever it runs.
            super("acknowledgeSubscription", OneExecutionStateStrategy.class);
            this.info = info;
        }

        @Override
        public void apply(SubscriptionThanksView view) {
            view.acknowledgeSubscription(info);
        }
    }

    public class NavigateToErrorScreenCommand extends ViewCommand<SubscriptionThanksView> {
        NavigateToErrorScreenCommand() {
            // Like the thanks-screen navigation, the error navigation is delivered once and then
            // removed from the queue.
            super("navigateToErrorScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SubscriptionThanksView view) {
            view.navigateToErrorScreen();
        }
    }
}
