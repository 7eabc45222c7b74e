/*
 * Implements AccountSignInView as a Moxy view state that records each call as a command before it
 * passes the call to the attached views. Each method builds its command, hands it to
 * viewCommands.beforeApply, returns early when no view is attached, and otherwise calls every view
 * directly before calling afterApply. The command's strategy decides what stays queued. Both
 * navigation commands use a one-execution strategy, while initViews uses add-to-end-single so its
 * latest value can be replayed to a view that attaches later.
 */
package com.server.auditor.ssh.client.contracts.account;

import com.server.auditor.ssh.client.models.account.AuthenticationModel;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class AccountSignInViewState extends MvpViewState<AccountSignInView> implements AccountSignInView {
    @Override
    public void navigateSignInChooser(int domainId, AuthenticationModel authenticationModel, boolean isEditAccount, boolean isFromSettings) {
        // The command captures all four arguments so that apply can repeat the same call later if
        // no view is attached now.
        NavigateSignInChooserCommand command = new NavigateSignInChooserCommand(domainId, authenticationModel, isEditAccount, isFromSettings);
        viewCommands.beforeApply(command);
        // Returning here leaves the command queued by beforeApply, so it is delivered when a view
        // attaches instead of being lost.
        if(hasNotView()){
            return;
        }
        for (AccountSignInView view : views) {
            view.navigateSignInChooser(domainId, authenticationModel, isEditAccount, isFromSettings);
        }
        // afterApply runs only after every view has received the call, and the one-execution
        // strategy uses it to drop the command so it is not replayed.
        viewCommands.afterApply(command);
    }

    public class NavigateSignInChooserCommand extends ViewCommand<AccountSignInView> {
        public final int domainId;
        public final AuthenticationModel authenticationModel;
        public final boolean isEditAccount;
        public final boolean isFromSettings;

        NavigateSignInChooserCommand(int domainId, AuthenticationModel authenticationModel, boolean isEditAccount, boolean isFromSettings) {
            // With OneExecutionStateStrategy this navigation is one-shot and is not repeated when
            // a view reattaches.
            super("navigateSignInChooser", OneExecutionStateStrategy.class);
            this.domainId = domainId;
            this.authenticationModel = authenticationModel;
            this.isEditAccount = isEditAccount;
            this.isFromSettings = isFromSettings;
        }

        @Override
        public void apply(AccountSignInView viewCommand) {
            viewCommand.navigateSignInChooser(domainId, authenticationModel, isEditAccount, isFromSettings);
        }
    }

    @Override
    public void navigateBack() {
        NavigateBackCommand navigateBackCommand = new NavigateBackCommand();
        viewCommands.beforeApply(navigateBackCommand);
        if(hasNotView()){
            return;
        }
        for(AccountSignInView view: views){
            view.navigateBack();
        }
        viewCommands.afterApply(navigateBackCommand);
    }

    public class NavigateBackCommand extends ViewCommand<AccountSignInView> {
        NavigateBackCommand() {
            super("navigateBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AccountSignInView mvpView) {
            mvpView.navigateBack();
        }
    }

    @Override
    public void initViews(String s) {
        InitViewsCommand initViewsCommand = new InitViewsCommand(s);
        viewCommands.beforeApply(initViewsCommand);
        if(hasNotView()){
            return;
        }
        for (AccountSignInView accountSignInView : views) {
            accountSignInView.initViews(s);
        }
        viewCommands.afterApply(initViewsCommand);
    }

    public class InitViewsCommand extends ViewCommand<AccountSignInView>{

        /**
         * Holds the argument given to initViews and passes it back unchanged whenever the command
         * is replayed.
         */
        public final String emailHint;

        InitViewsCommand(String s) {
            // AddToEndSingleStrategy keeps only the newest InitViewsCommand, so a second initViews
            // call replaces the first instead of stacking, and the command stays queued for views
            // that attach later.
            super("initViews", AddToEndSingleStrategy.class);
            this.emailHint = s;
        }

        @Override
        public void apply(AccountSignInView accountSignInView) {
            accountSignInView.initViews(emailHint);
        }
    }
}
