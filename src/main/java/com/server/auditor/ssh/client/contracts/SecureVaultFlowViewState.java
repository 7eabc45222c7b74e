/*
 * Moxy view state that relays presenter calls to every attached SecureVaultFlowView and records
 * each call as a command in the queue inherited from MvpViewState. The queue's strategy for each
 * command decides what survives for views that attach later. The initView command persists and is
 * replayed on attach. The two navigation commands and the finish command are one-shot: if no view
 * is attached, they wait in the queue, and once delivered they are removed. A newly attached view
 * therefore rebuilds its layout but never repeats a navigation it already performed.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class SecureVaultFlowViewState extends MvpViewState<SecureVaultFlowView> implements SecureVaultFlowView {
    @Override
    public void initView() {
        InitViewCommand initViewCommand = new InitViewCommand();
        // The command is queued before the view check; with no views, hasNotView returns true and
        // the command stays queued until a view attaches and it is applied.
        viewCommands.beforeApply(initViewCommand);

        if (hasNotView()) return;

        for (SecureVaultFlowView view : views) {
            view.initView();
        }

        viewCommands.afterApply(initViewCommand);
    }

    public class InitViewCommand extends ViewCommand<SecureVaultFlowView> {
        InitViewCommand() {
            // AddToEndSingleStrategy replaces any earlier initView in the queue with this one, so
            // repeated calls leave a single replayable entry.
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SecureVaultFlowView mvpView) {
            mvpView.initView();
        }
    }

    @Override
    public void navigateToSecureVaultScreen() {
        NavigateToSecureVaultScreenCommand navigateToSecureVaultScreenCommand = new NavigateToSecureVaultScreenCommand();
        // Queued first so a navigation requested while no view is attached is still delivered once
        // a view arrives.
        viewCommands.beforeApply(navigateToSecureVaultScreenCommand);

        if (hasNotView()) return;

        for (SecureVaultFlowView view : views) {
            view.navigateToSecureVaultScreen();
        }

        viewCommands.afterApply(navigateToSecureVaultScreenCommand);
    }

    public class NavigateToSecureVaultScreenCommand extends ViewCommand<SecureVaultFlowView> {
        NavigateToSecureVaultScreenCommand() {
            // OneExecutionStateStrategy clears this command in afterApply, preventing a second
            // navigation when the screen is recreated.
            super("navigateToSecureVaultScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SecureVaultFlowView mvpView) {
            mvpView.navigateToSecureVaultScreen();
        }
    }

    @Override
    public void navigateToSecureSyncSetupScreen() {
        NavigateToSecureSyncSetupScreenCommand navigateToSecureSyncSetupScreenCommand = new NavigateToSecureSyncSetupScreenCommand();
        viewCommands.beforeApply(navigateToSecureSyncSetupScreenCommand);

        if (hasNotView()) return;

        for (SecureVaultFlowView view : views) {
            view.navigateToSecureSyncSetupScreen();
        }

        viewCommands.afterApply(navigateToSecureSyncSetupScreenCommand);
    }

    public class NavigateToSecureSyncSetupScreenCommand extends ViewCommand<SecureVaultFlowView> {
        NavigateToSecureSyncSetupScreenCommand() {
            // One-shot like the other navigation, so each call triggers at most one navigation to
            // the sync setup screen per delivery.
            super("navigateToSecureSyncSetupScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SecureVaultFlowView mvpView) {
            mvpView.navigateToSecureSyncSetupScreen();
        }
    }

    @Override
    public void finishFlow() {
        FinishFlowCommand finishFlowCommand = new FinishFlowCommand();
        viewCommands.beforeApply(finishFlowCommand);

        if (hasNotView()) return;

        for (SecureVaultFlowView view : views) {
            view.finishFlow();
        }

        // Reached only when at least one view received finishFlow, so the one-shot command is
        // cleared from the queue only after it has been delivered.
        viewCommands.afterApply(finishFlowCommand);
    }

    public class FinishFlowCommand extends ViewCommand<SecureVaultFlowView> {
        FinishFlowCommand() {
            // One-shot strategy: finishing the flow must not be replayed to a view attached
            // afterwards.
            super("finishFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SecureVaultFlowView mvpView) {
            mvpView.finishFlow();
        }
    }
}
