/*
 * Moxy view state for SecureSyncSetupView. Each method queues a nested command via beforeApply and
 * returns early if no view is attached. Otherwise it calls the same method on every attached view
 * and then calls afterApply. InitViewCommand uses AddToEndSingleStrategy, so initView is replayed
 * to each newly attached view. The two navigation commands use OneExecutionStateStrategy and run
 * once, on the current view or on the next one to attach.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class SecureSyncSetupViewState extends MvpViewState<SecureSyncSetupView> implements SecureSyncSetupView {

    @Override
    public void initView() {
        InitViewCommand InitViewCommand = new InitViewCommand();
        this.viewCommands.beforeApply(InitViewCommand);

        if (hasNotView()) {
            return;
        }

        for (SecureSyncSetupView viewCommand : views) {
            viewCommand.initView();
        }
        this.viewCommands.afterApply(InitViewCommand);
    }

    @Override
    public void navigateBack() {
        NavigateBackCommand NavigateBackCommand = new NavigateBackCommand();
        this.viewCommands.beforeApply(NavigateBackCommand);

        // Skipping afterApply here keeps NavigateBackCommand queued, so navigateBack called while
        // detached runs once a view attaches.
        if (hasNotView()) {
            return;
        }

        for (SecureSyncSetupView viewCommand : views) {
            viewCommand.navigateBack();
        }
        this.viewCommands.afterApply(NavigateBackCommand);
    }

    @Override
    public void navigateToSecureSyncSetupScreen() {
        NavigateToSecureSyncSetupScreenCommand NavigateToSecureSyncSetupScreenCommand = new NavigateToSecureSyncSetupScreenCommand();
        this.viewCommands.beforeApply(NavigateToSecureSyncSetupScreenCommand);

        if (hasNotView()) {
            return;
        }

        for (SecureSyncSetupView viewCommand : views) {
            viewCommand.navigateToSecureSyncSetupScreen();
        }
        this.viewCommands.afterApply(NavigateToSecureSyncSetupScreenCommand);
    }

    public class InitViewCommand extends ViewCommand<SecureSyncSetupView> {

        InitViewCommand() {
            // Only one InitViewCommand is kept; a repeated initView call replaces the earlier one.
            super("initView", AddToEndSingleStrategy.class); 
        }

        @Override
        public void apply(SecureSyncSetupView mvpView) {
            mvpView.initView();
        }

    }

    public class NavigateBackCommand extends ViewCommand<SecureSyncSetupView> {

        NavigateBackCommand() {
            // The command is removed after its first application, so reattaching a view does not
            // navigate back again.
            super("navigateBack", OneExecutionStateStrategy.class); 
        }

        @Override
        public void apply(SecureSyncSetupView mvpView) {
            mvpView.navigateBack();
        }

    }

    public class NavigateToSecureSyncSetupScreenCommand extends ViewCommand<SecureSyncSetupView> {

        NavigateToSecureSyncSetupScreenCommand() {
            super("navigateToSecureSyncSetupScreen", OneExecutionStateStrategy.class); 
        }

        @Override
        public void apply(SecureSyncSetupView mvpView) {
            mvpView.navigateToSecureSyncSetupScreen();
        }

    }

}
