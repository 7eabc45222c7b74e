/*
 * Moxy view state for a retryable flow: each call becomes a command, is queued under its strategy,
 * goes to every attached view, and is then marked applied. initView is kept and replayed to views
 * attached later. closeFlow and retryLastRequest are one-execution, delivered once and dropped.
 */
package com.server.auditor.ssh.client.contracts;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class RetryableFlowViewState extends MvpViewState<RetryableFlowView> implements RetryableFlowView{

    @Override
    public void initView() {
        InitViewCommand command = new InitViewCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator<RetryableFlowView> iterator = this.views.iterator();

        while(iterator.hasNext()) {
            RetryableFlowView view = iterator.next();
            view.initView();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void closeFlow() {
        CloseFlowCommand command = new CloseFlowCommand();
        this.viewCommands.beforeApply(command);
        // With no view attached, the close request waits in the queue for the next view.
        if (this.hasNotView()) {
            return;
        }

        Iterator<RetryableFlowView> iterator = this.views.iterator();

        while(iterator.hasNext()) {
            RetryableFlowView view = iterator.next();
            view.closeFlow();
        }

        this.viewCommands.afterApply(command);

    }

    @Override
    public void retryLastRequest() {
        RetryLastRequestCommand command = new RetryLastRequestCommand();
        this.viewCommands.beforeApply(command);
        // No attached view: skip afterApply so the retry stays queued and fires once when a view
        // attaches, rather than being lost.
        if (this.hasNotView()) {
            return;
        }

        Iterator<RetryableFlowView> iterator = this.views.iterator();

        while (iterator.hasNext()) {
            RetryableFlowView view = iterator.next();
            view.retryLastRequest();
        }

        // Removes the retry from the queue; without this a recreated view would repeat the last
        // request on every attach.
        this.viewCommands.afterApply(command);
    }

    public class RetryLastRequestCommand extends ViewCommand<RetryableFlowView> {
        RetryLastRequestCommand() {
            super("retryLastRequest", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RetryableFlowView view) {
            view.retryLastRequest();
        }
    }

    public class CloseFlowCommand extends ViewCommand<RetryableFlowView> {
        CloseFlowCommand() {
            super("closeFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RetryableFlowView view) {
            view.closeFlow();
        }
    }

    public class InitViewCommand extends ViewCommand<RetryableFlowView> {
        InitViewCommand() {
            // Later init calls replace the queued one, so only the latest is replayed.
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RetryableFlowView view) {
            view.initView();
        }
    }
}
