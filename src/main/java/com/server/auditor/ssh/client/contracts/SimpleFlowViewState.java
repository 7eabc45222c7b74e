/*
 * Moxy view state for SimpleFlowView that queues each presenter call as a command and forwards it
 * to all attached views. The initView command persists for replay to later views. The retry and
 * close commands are one-shot: they wait while no view is attached and are dropped from the queue
 * once delivered.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class SimpleFlowViewState extends MvpViewState<SimpleFlowView> implements SimpleFlowView {
    @Override
    public void initView() {
        InitViewCommand initViewCommand = new InitViewCommand();
        // Queuing before the view check means a call made while no view is attached is applied
        // when one attaches.
        viewCommands.beforeApply(initViewCommand);

        if (hasNotView()) return;

        for (SimpleFlowView view : views) {
            view.initView();
        }

        // afterApply runs only after delivery to every attached view; the early return above skips
        // it so the command stays queued.
        viewCommands.afterApply(initViewCommand);
    }

    @Override
    public void retryLastRequest() {
        RetryLastRequestCommand retryLastRequestCommand = new RetryLastRequestCommand();
        viewCommands.beforeApply(retryLastRequestCommand);

        if (hasNotView()) return;

        for (SimpleFlowView view : views) {
            view.retryLastRequest();
        }

        viewCommands.afterApply(retryLastRequestCommand);
    }

    @Override
    public void closeFlow() {
        CloseFlowCommand closeFlowCommand = new CloseFlowCommand();
        viewCommands.beforeApply(closeFlowCommand);

        if (hasNotView()) return;

        for (SimpleFlowView view : views) {
            view.closeFlow();
        }

        viewCommands.afterApply(closeFlowCommand);
    }

    public class InitViewCommand extends ViewCommand<SimpleFlowView> {
        InitViewCommand() {
            // AddToEndSingleStrategy keeps just the latest initView in the queue for replay to
            // later views.
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SimpleFlowView mvpView) {
            mvpView.initView();
        }
    }

    public class RetryLastRequestCommand extends ViewCommand<SimpleFlowView> {
        RetryLastRequestCommand() {
            // OneExecutionStateStrategy ensures a retry is sent once and is not repeated on
            // reattach.
            super("retryLastRequest", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SimpleFlowView mvpView) {
            mvpView.retryLastRequest();
        }
    }

    public class CloseFlowCommand extends ViewCommand<SimpleFlowView> {
        CloseFlowCommand() {
            // One-shot as well, so closing the flow is not replayed to a view attached afterwards.
            super("closeFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SimpleFlowView mvpView) {
            mvpView.closeFlow();
        }
    }
}
