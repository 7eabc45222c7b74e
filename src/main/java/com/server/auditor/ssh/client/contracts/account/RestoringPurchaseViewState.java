/*
 * Implements RestoringPurchaseView as a Moxy view state that queues each call as a command and
 * forwards it to the attached views. Each of the five methods keeps the same order: build the
 * command, pass it to viewCommands.beforeApply, return if no view is attached, call every attached
 * view, then call afterApply. Only initView uses add-to-end-single, so its command is kept and
 * replayed to a view that attaches later. The other four use a one-execution strategy and run
 * once.
 */
package com.server.auditor.ssh.client.contracts.account;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class RestoringPurchaseViewState extends MvpViewState<RestoringPurchaseView> implements RestoringPurchaseView {

    @Override
    public void navigateToThanksForPurchaseScreen() {
        NavigateToThanksForPurchaseScreenCommand command = new NavigateToThanksForPurchaseScreenCommand();
        // beforeApply must come before the view check so that the command is queued even when no
        // view is attached; otherwise the thanks-screen navigation would be lost during that gap.
        viewCommands.beforeApply(command);
        // With no view attached the method stops here and the queued command waits until a view
        // attaches, when its apply method delivers it.
        if(hasNotView()){
            return;
        }
        for (RestoringPurchaseView view : views) {
            view.navigateToThanksForPurchaseScreen();
        }
        // Once every view has navigated, afterApply lets OneExecutionStateStrategy remove the
        // command so that a reattached view does not navigate a second time.
        viewCommands.afterApply(command);
    }

    public class NavigateToThanksForPurchaseScreenCommand extends ViewCommand<RestoringPurchaseView> {

        NavigateToThanksForPurchaseScreenCommand() {
            // One-execution: delivered once, either now or to the first view that attaches, and
            // then dropped.
            super("navigateToThanksForPurchaseScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RestoringPurchaseView restoringPurchaseView) {
            restoringPurchaseView.navigateToThanksForPurchaseScreen();
        }
    }

    @Override
    public void initView() {
        InitViewCommand initViewCommand = new InitViewCommand();
        viewCommands.beforeApply(initViewCommand);
        if(hasNotView()){
            return;
        }
        for (RestoringPurchaseView view : views) {
            view.initView();
        }
        viewCommands.afterApply(initViewCommand);
    }

    public class InitViewCommand extends ViewCommand<RestoringPurchaseView> {

        InitViewCommand() {
            // AddToEndSingleStrategy keeps a single InitViewCommand at the end of the queue. A
            // repeat call replaces the earlier one, and the kept command sets up any view that
            // attaches afterwards.
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RestoringPurchaseView restoringPurchaseView) {
            restoringPurchaseView.initView();
        }
    }

    @Override
    public void restoreSubscription() {
        RestoreSubscriptionCommand restoreSubscriptionCommand = new RestoreSubscriptionCommand();
        viewCommands.beforeApply(restoreSubscriptionCommand);
        if(hasNotView()){
            return;
        }
        for (RestoringPurchaseView view : views) {
            view.restoreSubscription();
        }
        viewCommands.afterApply(restoreSubscriptionCommand);
    }

    public class RestoreSubscriptionCommand extends ViewCommand<RestoringPurchaseView> {

        RestoreSubscriptionCommand() {
            // Restoring is one-shot; if the command stayed queued after delivery,
            // restoreSubscription would be called again each time a view reattaches.
            super("restoreSubscription", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RestoringPurchaseView subscriptionView) {
            subscriptionView.restoreSubscription();
        }
    }

    @Override
    public void navigateToErrorScreen() {
        NavigateToErrorScreenCommand navigateToErrorScreenCommand = new NavigateToErrorScreenCommand();
        viewCommands.beforeApply(navigateToErrorScreenCommand);
        if(hasNotView()){
            return;
        }
        for (RestoringPurchaseView view : views) {
            view.navigateToErrorScreen();
        }
        viewCommands.afterApply(navigateToErrorScreenCommand);
    }

    public class NavigateToErrorScreenCommand extends ViewCommand<RestoringPurchaseView> {

        NavigateToErrorScreenCommand() {
            // Like the other navigation command, the error-screen navigation runs once and is then
            // removed from the queue.
            super("navigateToErrorScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RestoringPurchaseView subscriptionView) {
            subscriptionView.navigateToErrorScreen();
        }
    }

    @Override
    public void completeProgressView() {
        CompleteProgressViewCommand completeProgressViewCommand = new CompleteProgressViewCommand();
        viewCommands.beforeApply(completeProgressViewCommand);
        if(hasNotView()){
            return;
        }
        for (RestoringPurchaseView view : views) {
            view.completeProgressView();
        }
        viewCommands.afterApply(completeProgressViewCommand);
    }

    public class CompleteProgressViewCommand extends ViewCommand<RestoringPurchaseView> {

        CompleteProgressViewCommand() {
            // Completing the progress view is also one-shot, so it is not replayed onto a newly
            // attached view.
            super("completeProgressView", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RestoringPurchaseView subscriptionView) {
            subscriptionView.completeProgressView();
        }
    }
}
