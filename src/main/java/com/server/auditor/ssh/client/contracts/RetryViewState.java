/*
 * Moxy view state that stands between a presenter and its attached SecureSyncNavigationView
 * instances, turning each of three calls into a command. Each method first hands its command to
 * viewCommands so the command's strategy can record it. It then forwards the call to every
 * attached view and lets the strategy settle the command afterwards. With no view attached, a call
 * stops once the command is recorded, so the command waits in the queue and is replayed when a
 * view attaches.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class RetryViewState extends MvpViewState<SecureSyncNavigationView> implements SecureSyncNavigationView {
    @Override
    public void initView() {
        InitViewCommand command = new InitViewCommand();
        viewCommands.beforeApply(command);

        // Returning here skips afterApply, so a one-shot command stays queued until an attached
        // view has run it.
        if (hasNotView())
            return;

        for (SecureSyncNavigationView view : views)
            view.initView();

        viewCommands.afterApply(command);
    }

    @Override
    public void navigateBack() {
        NavigateBackCommand command = new NavigateBackCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (SecureSyncNavigationView view : views)
            view.navigateBack();

        viewCommands.afterApply(command);
    }

    @Override
    public void navigateToSecureSyncSetupScreen() {
        // Recorded under the tag retryLastRequest, though applying it calls
        // navigateToSecureSyncSetupScreen.
        RetryLastRequestCommand command = new RetryLastRequestCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (SecureSyncNavigationView view : views)
            view.navigateToSecureSyncSetupScreen();

        viewCommands.afterApply(command);
    }

    public class RetryLastRequestCommand extends ViewCommand<SecureSyncNavigationView> {

        RetryLastRequestCommand() {
            // OneExecutionStateStrategy drops the command once it has run, so a navigation is not
            // repeated when a view re-attaches.
            super("retryLastRequest", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SecureSyncNavigationView view) {
            view.navigateToSecureSyncSetupScreen();
        }
    }

    public class NavigateBackCommand extends ViewCommand<SecureSyncNavigationView> {

        NavigateBackCommand() {
            super("navigateBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SecureSyncNavigationView view) {
            view.navigateBack();
        }
    }

    public class InitViewCommand extends ViewCommand<SecureSyncNavigationView> {

        InitViewCommand() {
            // AddToEndSingleStrategy keeps only the latest initView in the queue and replays it
            // each time a view attaches.
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SecureSyncNavigationView view) {
            view.initView();
        }
    }
}
