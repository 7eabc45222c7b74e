/*
 * Moxy view state that sits between a presenter and its attached ConfettiDateView instances. Each
 * interface call wraps itself in a command and lets the command queue apply that command's
 * strategy. It then forwards the call to every attached view and tells the queue the call was
 * delivered. Commands still in the queue are replayed to views that attach later, so the presenter
 * may call these methods before any view exists.
 */
package com.server.auditor.ssh.client.contracts;

import java.util.Calendar;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class ConfettiDateViewState extends MvpViewState<ConfettiDateView> implements ConfettiDateView {

    @Override
    public void initView(Calendar date) {
        InitViewCommand initViewCommand = new InitViewCommand(date);
        // beforeApply runs before the view check so the command is queued even with no view
        // attached; the early return then leaves it waiting for replay.
        viewCommands.beforeApply(initViewCommand);

        if (hasNotView()) return;

        for (ConfettiDateView view : views) {
            view.initView(date);
        }

        // afterApply comes only after every view has received the call, letting one-shot
        // strategies drop the command now that it has been delivered.
        viewCommands.afterApply(initViewCommand);
    }

    @Override
    public void closeFlow() {
        CloseFlowCommand closeFlowCommand = new CloseFlowCommand();
        viewCommands.beforeApply(closeFlowCommand);

        if (hasNotView()) return;

        for (ConfettiDateView view : views) {
            view.closeFlow();
        }

        viewCommands.afterApply(closeFlowCommand);
    }

    @Override
    public void playConfettiAnimation() {
        PlayConfettiAnimationCommand playConfettiAnimationCommand = new PlayConfettiAnimationCommand();
        viewCommands.beforeApply(playConfettiAnimationCommand);

        if (hasNotView()) return;

        for (ConfettiDateView view : views) {
            view.playConfettiAnimation();
        }

        viewCommands.afterApply(playConfettiAnimationCommand);
    }

    public class InitViewCommand extends ViewCommand<ConfettiDateView> {

        public final Calendar date;

        InitViewCommand(Calendar date) {
            // AddToEndSingleStrategy keeps only the newest initView in the queue, so two calls
            // made while detached leave one command carrying the second date.
            super("initView", AddToEndSingleStrategy.class);
            this.date = date;
        }

        @Override
        public void apply(ConfettiDateView mvpView) {
            mvpView.initView(date);
        }
    }

    public class CloseFlowCommand extends ViewCommand<ConfettiDateView> {
        CloseFlowCommand() {
            // OneExecutionStateStrategy removes the command in afterApply, so a close reaches the
            // views once and is not replayed when a view reattaches.
            super("closeFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ConfettiDateView mvpView) {
            mvpView.closeFlow();
        }
    }

    public class PlayConfettiAnimationCommand extends ViewCommand<ConfettiDateView> {
        PlayConfettiAnimationCommand() {
            super("playConfettiAnimation", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ConfettiDateView mvpView) {
            mvpView.playConfettiAnimation();
        }
    }
}
