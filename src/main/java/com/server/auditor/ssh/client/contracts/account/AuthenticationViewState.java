/*
 * Records each call a presenter makes on the authentication screen as a Moxy command and replays
 * it to attached views. Every override builds its command, passes it to viewCommands.beforeApply
 * so the command's strategy can queue it, forwards the call to each attached view, then calls
 * afterApply so the strategy can drop it once delivered. With no view attached the method returns
 * early, and the queued command reaches a later view through its apply method.
 */
package com.server.auditor.ssh.client.contracts.account;

import com.server.auditor.ssh.client.models.account.AuthenticationModel;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class AuthenticationViewState extends MvpViewState<AuthenticationView>
        implements AuthenticationView {

    @Override
    public void navigateToSetupTalmeLio(int index, AuthenticationModel authentication,
                                         boolean mTapToGoBack, boolean isEmailVerified) {
        NavigateToSetupTalmeLioCommand navigateToSetupTalmeLioCommand = new NavigateToSetupTalmeLioCommand(index, authentication,
                mTapToGoBack, isEmailVerified);
        // Queued before the view check, so a call made while no view is attached is not lost.
        viewCommands.beforeApply(navigateToSetupTalmeLioCommand);

        // Returning here skips afterApply, so a one-execution command stays queued until a view
        // attaches and runs it.
        if (hasNotView())
            return;

        for (AuthenticationView view : views) {
            view.navigateToSetupTalmeLio(index, authentication, mTapToGoBack, isEmailVerified);
        }

        viewCommands.afterApply(navigateToSetupTalmeLioCommand);
    }

    @Override
    public void navigateBack() {
        NavigateBackCommand navigateBackCommand = new NavigateBackCommand();
        viewCommands.beforeApply(navigateBackCommand);

        if (hasNotView())
            return;

        for (AuthenticationView view : views) {
            view.navigateBack();
        }

        viewCommands.afterApply(navigateBackCommand);
    }

    @Override
    public void initViews(String login) {
        InitViewsCommand initViewsCommand = new InitViewsCommand(login);
        viewCommands.beforeApply(initViewsCommand);

        if (hasNotView())
            return;

        for (AuthenticationView view : views) {
            view.initViews(login);
        }

        viewCommands.afterApply(initViewsCommand);
    }
    /**
     * Under the add-to-end-single strategy only the latest initViews call is kept in the queue and
     * replayed to each view that attaches later.
     */
    public class InitViewsCommand extends ViewCommand<AuthenticationView> {
        public final String text;
        InitViewsCommand(String login) {
            super("initViews", AddToEndSingleStrategy.class);
            text = login;
        }

        @Override
        public void apply(AuthenticationView mvpView) {
            mvpView.initViews(text);
        }
    }

    /**
     * One-execution strategy: delivered to a view once and then removed, so a back navigation is
     * not repeated when another view attaches.
     */
    public class NavigateBackCommand extends ViewCommand<AuthenticationView> {
        NavigateBackCommand() {
            super("navigateBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AuthenticationView mvpView) {
            mvpView.navigateBack();
        }
    }

    /**
     * Keeps all four arguments so a call made while detached replays unchanged; one-execution, so
     * it runs only once.
     */
    public class NavigateToSetupTalmeLioCommand extends ViewCommand<AuthenticationView> {
        public final int index;
        public final AuthenticationModel authentication;
        public final boolean mTapToGoBack;
        public final boolean isEmailVerified;

        NavigateToSetupTalmeLioCommand(int index, AuthenticationModel authentication,
                                        boolean mTapToGoBack, boolean isEmailVerified) {
            super("navigateToSetupTalmeLio", OneExecutionStateStrategy.class);
            this.index = index;
            this.authentication = authentication;
            this.mTapToGoBack = mTapToGoBack;
            this.isEmailVerified = isEmailVerified;
        }

        @Override
        public void apply(AuthenticationView mvpView) {
            mvpView.navigateToSetupTalmeLio(index, authentication, mTapToGoBack, isEmailVerified);
        }
    }
}
