/*
 * Moxy view state that sits between a presenter and the attached AuthenticationNavigationView
 * instances. Each call wraps its arguments in a command, records it in the command queue, and
 * forwards the call to every attached view. With no view attached, the call stops after recording,
 * and the queued command reaches the next view that attaches. Navigation commands run once, while
 * the init command is kept.
 */
package com.server.auditor.ssh.client.contracts.account;

import com.server.auditor.ssh.client.models.account.EmailAuthentication;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class AuthenticationNavigationViewState extends MvpViewState<AuthenticationNavigationView> implements AuthenticationNavigationView {
    @Override
    public void navigateBack() {
        NavigateBackCommand viewCommand = new NavigateBackCommand();
        // Recording must come before the view check, because a call made while no view is attached
        // exists only as this queued command.
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) return;

        for (AuthenticationNavigationView view : views)
            view.navigateBack();

        // Under the one-execution strategy, afterApply drops the command from the queue, so a
        // recreated view does not navigate back a second time.
        viewCommands.afterApply(viewCommand);
    }

    @Override
    public void navigateMasterPasswordEnterPassword(EmailAuthentication authentication) {
        NavigateMasterPasswordEnterPasswordCommand viewCommand = new NavigateMasterPasswordEnterPasswordCommand(authentication);
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) return;

        for (AuthenticationNavigationView view : views)
            view.navigateMasterPasswordEnterPassword(authentication);

        viewCommands.afterApply(viewCommand);
    }

    @Override
    public void initViews(String email) {
        InitViewsCommand viewCommand = new InitViewsCommand(email);
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) return;

        for (AuthenticationNavigationView view : views)
            view.initViews(email);

        viewCommands.afterApply(viewCommand);
    }

    public class NavigateBackCommand extends ViewCommand<AuthenticationNavigationView> {

        NavigateBackCommand() {
            // The one-execution strategy keeps this command only until it has been applied once.
            super("navigateBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AuthenticationNavigationView view) {
            view.navigateBack();
        }
    }

    public class NavigateMasterPasswordEnterPasswordCommand extends ViewCommand<AuthenticationNavigationView> {
        public final EmailAuthentication authentication;

        NavigateMasterPasswordEnterPasswordCommand(EmailAuthentication authentication) {
            super("navigateMasterPasswordEnterPassword", OneExecutionStateStrategy.class);

            this.authentication = authentication;
        }

        @Override
        public void apply(AuthenticationNavigationView view) {
            view.navigateMasterPasswordEnterPassword(authentication);
        }
    }

    public class InitViewsCommand extends ViewCommand<AuthenticationNavigationView> {
        public final String email;

        InitViewsCommand(String email) {
            // Add-to-end-single removes any earlier initViews command before queuing this one, and
            // keeps it after applying. Each newly attached view is therefore initialised with the
            // latest email only.
            super("initViews", AddToEndSingleStrategy.class);

            this.email = email;
        }

        @Override
        public void apply(AuthenticationNavigationView view) {
            view.initViews(email);
        }
    }
}
