/*
 * Turns closeFlow, showSubscriptionPeriod and showProgress into queued Moxy commands before
 * forwarding them to the attached SubscriptionView instances. The period info and the progress
 * command use AddToEndSingleStrategy, so a view attaching later is brought to the latest state.
 * Closing with a result is one-shot. When no view is attached, each method returns early: it skips
 * afterApply and leaves its command queued for the next view.
 */
package com.server.auditor.ssh.client.contracts;

import com.server.auditor.ssh.client.models.SubscriptionPeriodInfo;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class SubscriptionPeriodViewState extends MvpViewState<SubscriptionView> implements SubscriptionView {

    @Override
    public void closeFlow(int result) {
        // The result code is stored in the command's step field and passed back to closeFlow when
        // a late view attaches.
        CloseFlowCommand closeFlowCommand = new CloseFlowCommand(result);
        viewCommands.beforeApply(closeFlowCommand);

        if (hasNotView()) return;

        for (SubscriptionView subscriptionView : views) {
            subscriptionView.closeFlow(result);
        }

        viewCommands.afterApply(closeFlowCommand);
    }

    @Override
    public void showSubscriptionPeriod(SubscriptionPeriodInfo subscriptionPeriodInfo) {
        // Calling showSubscriptionPeriod twice with no view leaves only the second info queued,
        // since InitViewsCommand uses AddToEndSingleStrategy.
        InitViewsCommand initViewsCommand = new InitViewsCommand(subscriptionPeriodInfo);
        viewCommands.beforeApply(initViewsCommand);

        if (hasNotView()) return;

        for (SubscriptionView subscriptionView : views) {
            subscriptionView.showSubscriptionPeriod(subscriptionPeriodInfo);
        }

        viewCommands.afterApply(initViewsCommand);
    }

    @Override
    public void showProgress() {
        StartAnimationCommand startAnimationCommand = new StartAnimationCommand();
        viewCommands.beforeApply(startAnimationCommand);

        if (hasNotView()) return;

        for (SubscriptionView subscriptionView : views) {
            subscriptionView.showProgress();
        }

        viewCommands.afterApply(startAnimationCommand);
    }

    public class InitViewsCommand extends ViewCommand<SubscriptionView> {
        public final SubscriptionPeriodInfo info;

        InitViewsCommand(SubscriptionPeriodInfo info) {
            super("initViews", AddToEndSingleStrategy.class);
            this.info = info;
        }

        @Override
        public void apply(SubscriptionView mvpView) {
            mvpView.showSubscriptionPeriod(info);
        }
    }

    public class CloseFlowCommand extends ViewCommand<SubscriptionView> {
        /**
         * Holds the value passed to closeFlow as its result.
         */
        public final int step;

        CloseFlowCommand(int step) {
            super("closeFlow", OneExecutionStateStrategy.class);
            this.step = step;
        }

        @Override
        public void apply(SubscriptionView mvpView) {
            mvpView.closeFlow(step);
        }
    }

    public class StartAnimationCommand extends ViewCommand<SubscriptionView> {
        StartAnimationCommand() {
            // The progress display stays queued after delivery, so a reattached view calls
            // showProgress again.
            super("startAnimation", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SubscriptionView mvpView) {
            mvpView.showProgress();
        }
    }
}
