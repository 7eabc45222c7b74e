/*
 * Carries LogoutFlowView calls through Moxy's command queue, so a presenter can call the view
 * whether or not a screen is attached. Each view method builds a command and lets the queue record
 * it by the command's strategy. It then forwards the call to every attached view and lets the
 * queue prune the command. Only initView is kept for views that attach later; the three navigation
 * calls are each delivered once.
 */
package com.server.auditor.ssh.client.contracts.account;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class LogoutViewState extends MvpViewState<LogoutFlowView> implements LogoutFlowView {

    /**
     * Wraps makeLogout so Moxy can apply it to a view that attaches after the call.
     */
    public class MakeLogoutCommand extends ViewCommand<LogoutFlowView> {
        MakeLogoutCommand() {
            // OneExecutionStateStrategy keeps the command only until a view receives it. A logout
            // requested while detached therefore runs once on attach and is then dropped.
            super("makeLogout", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(LogoutFlowView mvpView) {
            mvpView.makeLogout();
        }
    }

    @Override
    public void makeLogout() {
        MakeLogoutCommand command = new MakeLogoutCommand();
        // beforeApply must come before the attach check. When no view is attached, the early
        // return leaves the command queued, so it is delivered on the next attach instead of lost.
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (LogoutFlowView view : views) {
            view.makeLogout();
        }
        // afterApply lets the strategy remove the command once it is delivered; under
        // OneExecutionStateStrategy it leaves the queue here.
        viewCommands.afterApply(command);
    }

    public class InitViewCommand extends ViewCommand<LogoutFlowView> {
        InitViewCommand() {
            // AddToEndSingleStrategy replaces any earlier initView command with this one. Each
            // newly attached view therefore gets a single initView replayed, however many times it
            // was called.
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(LogoutFlowView mvpView) {
            mvpView.initView();
        }
    }

    @Override
    public void initView() {
        InitViewCommand command = new InitViewCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (LogoutFlowView view : views) {
            view.initView();
        }
        viewCommands.afterApply(command);
    }

    public class NavigateBackCommand extends ViewCommand<LogoutFlowView> {
        NavigateBackCommand() {
            super("navigateBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(LogoutFlowView mvpView) {
            mvpView.navigateBack();
        }
    }

    @Override
    public void navigateBack() {
        NavigateBackCommand command = new NavigateBackCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (LogoutFlowView view : views) {
            view.navigateBack();
        }
        viewCommands.afterApply(command);
    }

    public class NavigateToSignInChooserCommand extends ViewCommand<LogoutFlowView> {
        NavigateToSignInChooserCommand() {
            super("navigateToSignInChooserScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(LogoutFlowView mvpView) {
            mvpView.navigateToSignInChooserScreen();
        }
    }

    @Override
    public void navigateToSignInChooserScreen() {
        NavigateToSignInChooserCommand command = new NavigateToSignInChooserCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (LogoutFlowView view : views) {
            view.navigateToSignInChooserScreen();
        }
        viewCommands.afterApply(command);
    }
}
