/*
 * Moxy view state between the presenter and its account views: each call becomes a command that
 * its strategy queues before it reaches every attached view, then settles after. Queued commands
 * replay when a view attaches, so calls made with no view are kept.
 */
package com.server.auditor.ssh.client.contracts.account;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class AccountViewState extends MvpViewState<AccountView> implements AccountView {

    @Override
    public void initView() {
        InitViewCommand initViewCommand = new InitViewCommand();
        viewCommands.beforeApply(initViewCommand);

        // The command is already queued, so with no view it waits for one to attach.
        if (hasNotView())
            return;

        for (AccountView view : views)
            view.initView();

        viewCommands.afterApply(initViewCommand);
    }

    public class InitViewCommand extends ViewCommand<AccountView> {
        InitViewCommand() {
            // Only the latest initView stays queued and is replayed on each reattach.
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AccountView view) {
            view.initView();
        }
    }

    @Override
    public void navigateBack() {
        NavigateBackCommand navigateBackCommand = new NavigateBackCommand();
        viewCommands.beforeApply(navigateBackCommand);

        if (hasNotView())
            return;

        for (AccountView view : views)
            view.navigateBack();

        viewCommands.afterApply(navigateBackCommand);
    }

    public class NavigateBackCommand extends ViewCommand<AccountView> {
        NavigateBackCommand() {
            // Runs once: afterApply drops it, so a recreated view does not navigate back again.
            super("navigateBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AccountView view) {
            view.navigateBack();
        }
    }
}
