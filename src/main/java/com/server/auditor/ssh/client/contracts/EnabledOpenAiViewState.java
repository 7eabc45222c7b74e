/*
 * Presenter calls reach every attached view through queued commands. Setup is kept and replayed to
 * each newly attached view. Closing runs once and is then discarded, so a recreated screen does
 * not close again.
 */
package com.server.auditor.ssh.client.contracts;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Moxy view state for EnabledOpenAiView: it records each call as a command, so a view attached later gets
 * the state replayed.
 */
public class EnabledOpenAiViewState extends MvpViewState<EnabledOpenAiView> implements EnabledOpenAiView {

    @Override
    public void closeFlow(int resultCode) {
        CloseFlowCommand command = new CloseFlowCommand(resultCode);
        this.viewCommands.beforeApply(command);
        // No attached view: skip afterApply, leaving the close command queued so it reaches the
        // next view that attaches instead of being lost.
        if (this.hasNotView()) {
            return;
        }

        Iterator<EnabledOpenAiView> iterator = this.views.iterator();

        while(iterator.hasNext()) {
            EnabledOpenAiView view = iterator.next();
            view.closeFlow(resultCode);
        }

        // Removes the one-execution close command from the queue now that it has been delivered.
        this.viewCommands.afterApply(command);
    }

    @Override
    public void initViews() {
        InitViewsCommand command = new InitViewsCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator<EnabledOpenAiView> iterator = this.views.iterator();

        while(iterator.hasNext()) {
            EnabledOpenAiView view = iterator.next();
            view.initViews();
        }

        this.viewCommands.afterApply(command);
    }

    public class InitViewsCommand extends ViewCommand<EnabledOpenAiView> {
        InitViewsCommand() {
            // Repeated setup calls collapse to the latest queued one.
            super("initViews", AddToEndSingleStrategy.class);
        }

        public void apply(EnabledOpenAiView view) {
            view.initViews();
        }
    }

    public class CloseFlowCommand extends ViewCommand<EnabledOpenAiView> {
        /**
         * Captured at call time, so a deferred delivery passes the same code the presenter gave.
         */
        public final int resultCode;

        CloseFlowCommand(int resultCode) {
            super("closeFlow", OneExecutionStateStrategy.class);
            this.resultCode = resultCode;
        }

        public void apply(EnabledOpenAiView view) {
            view.closeFlow(this.resultCode);
        }
    }

}
