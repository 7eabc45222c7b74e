/*
 * Moxy view state for TeamTrialExtensionView that wraps each call in a command and queues it with
 * beforeApply. It then invokes the call on every attached view and calls afterApply. When no view
 * is attached the method returns after queuing, so the command waits and is replayed when a view
 * attaches. The commands differ only in their strategy, which decides whether a command survives
 * being applied.
 */
package com.server.auditor.ssh.client.contracts.teamtrial;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class TeamTrialExtensionViewState extends MvpViewState<TeamTrialExtensionView> implements TeamTrialExtensionView {

    @Override
    public void cancelTrialExtension() {
        CancelTrialExtensionCommand command = new CancelTrialExtensionCommand();
        // Queue first so the call is not lost if no view is attached yet.
        viewCommands.beforeApply(command);

        // Skipping afterApply here keeps one-execution commands queued until a view receives them.
        if (hasNotView()) {
            return;
        }

        for (TeamTrialExtensionView view : views) {
            view.cancelTrialExtension();
        }

        // For a one-execution command this removes it from the queue, so it is not replayed on the
        // next attach.
        viewCommands.afterApply(command);
    }

    @Override
    public void initView() {
        InitViewCommand command = new InitViewCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialExtensionView view : views) {
            view.initView();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void retryLastRequest() {
        RetryLastRequestCommand command = new RetryLastRequestCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialExtensionView view : views) {
            view.retryLastRequest();
        }

        viewCommands.afterApply(command);
    }

    public class CancelTrialExtensionCommand extends ViewCommand<TeamTrialExtensionView> {
        CancelTrialExtensionCommand() {
            // Cancelling is delivered once and then dropped, so it is not repeated when a view
            // reattaches.
            super("cancelTrialExtension", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TeamTrialExtensionView viewObject) {
            viewObject.cancelTrialExtension();
        }
    }

    public class InitViewCommand extends ViewCommand<TeamTrialExtensionView> {
        InitViewCommand() {
            // Only the latest initView is kept, so each reattached view is set up again without
            // duplicate calls piling up.
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TeamTrialExtensionView viewObject) {
            viewObject.initView();
        }
    }

    public class RetryLastRequestCommand extends ViewCommand<TeamTrialExtensionView> {
        RetryLastRequestCommand() {
            // A retry is delivered once and then dropped, so reattaching a view does not trigger
            // another retry call.
            super("retryLastRequest", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TeamTrialExtensionView viewObject) {
            viewObject.retryLastRequest();
        }
    }
}
