/*
 * Records the presenter's initView and closeFlow calls as commands on the shared viewCommands
 * queue and forwards them to every attached FlowView. initView is kept queued and replayed on each
 * attach. closeFlow is removed once delivered, so a flow closed while detached closes on the next
 * attach only.
 */
package com.server.auditor.ssh.client.contracts;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class FlowViewState extends MvpViewState<FlowView> implements FlowView {
    @Override
    public void initView() {
        InitViewCommand initViewCommand = new InitViewCommand();
        this.viewCommands.beforeApply(initViewCommand);
        // With no view attached, afterApply is skipped, which leaves the command queued for
        // replay.
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                FlowView v = (FlowView)iterator.next();
                v.initView();
            }

            this.viewCommands.afterApply(initViewCommand);
        }
    }

    @Override
    public void closeFlow() {
        CloseFlowCommand closeFlowCommand = new CloseFlowCommand();
        this.viewCommands.beforeApply(closeFlowCommand);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                FlowView v = (FlowView)iterator.next();
                v.closeFlow();
            }

            this.viewCommands.afterApply(closeFlowCommand);
        }
    }

    /**
     * AddToEndSingleStrategy replaces any earlier queued initView, so at most one is replayed.
     */
    public class InitViewCommand extends ViewCommand<FlowView> {
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(FlowView mvpView) {
            mvpView.initView();
        }
    }

    /**
     * One-shot: afterApply removes it after apply, whether on a live call or a replay.
     */
    public class CloseFlowCommand extends ViewCommand<FlowView> {
        CloseFlowCommand() {
            super("closeFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FlowView mvpView) {
            mvpView.closeFlow();
        }
    }
}
