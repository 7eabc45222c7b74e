/*
 * Moxy view state for AccountStartView. Each call is wrapped in a command, recorded in
 * viewCommands by that command's strategy, then forwarded to every attached view. The strategy
 * decides what a view that attaches later is given: a navigation reaches a view once, while the
 * latest initViews text is restored.
 */
package com.server.auditor.ssh.client.contracts.account;

import com.server.auditor.ssh.client.models.account.AuthenticationModel;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class AccountStartViewState extends MvpViewState<AccountStartView> implements AccountStartView {

    public class NavigateBackCommand extends ViewCommand<AccountStartView> {

        NavigateBackCommand() {
            // OneExecutionStateStrategy queues the command on beforeApply and drops it on
            // afterApply. With no view attached, afterApply is skipped, so the navigation waits
            // and runs once on the next view that attaches.
            super("navigateBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AccountStartView mvpView) {
            mvpView.navigateBack();
        }
    }

    @Override
    public void navigateBack() {
        NavigateBackCommand command = new NavigateBackCommand();
        // Recording must come before the view check so that a call made while no view is attached
        // is not lost.
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (AccountStartView view : views) {
            view.navigateBack();
        }

        viewCommands.afterApply(command);
    }

    public class NavigateToUnlockWithPasswordCommand extends ViewCommand<AccountStartView> {
        public final int position;
        public final AuthenticationModel authentication;
        public final boolean hasPassword;
        public final boolean isLocal;

        /**
         * position holds the login_type argument and isLocal holds is_sync; apply passes them back
         * in the same order.
         */
        NavigateToUnlockWithPasswordCommand(int position, AuthenticationModel authentication, boolean hasPassword, boolean isLocal) {
            super("navigateToUnlockWithPassword", OneExecutionStateStrategy.class);
            this.position = position;
            this.authentication = authentication;
            this.hasPassword = hasPassword;
            this.isLocal = isLocal;
        }

        @Override
        public void apply(AccountStartView mvpView) {
            mvpView.navigateToUnlockWithPassword(position, authentication, hasPassword, isLocal);
        }
    }

    @Override
    public void navigateToUnlockWithPassword(int position, AuthenticationModel authentication, boolean hasPassword, boolean isLocal) {
        NavigateToUnlockWithPasswordCommand command = new NavigateToUnlockWithPasswordCommand(position, authentication, hasPassword, isLocal);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (AccountStartView view : views) {
            view.navigateToUnlockWithPassword(position, authentication, hasPassword, isLocal);
        }

        viewCommands.afterApply(command);
    }


    public class InitViewsCommand extends ViewCommand<AccountStartView> {
        public final String text;

        InitViewsCommand(String text) {
            // AddToEndSingleStrategy replaces any earlier initViews command and keeps this one
            // after apply, so each newly attached view gets only the latest text.
            super("initViews", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(AccountStartView mvpView) {
            mvpView.initViews(text);
        }
    }

    @Override
    public void initViews(String text) {
        InitViewsCommand command = new InitViewsCommand(text);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (AccountStartView view : views) {
            view.initViews(text);
        }

        viewCommands.afterApply(command);
    }
}
