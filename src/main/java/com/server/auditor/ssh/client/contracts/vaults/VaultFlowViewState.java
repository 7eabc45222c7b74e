/*
 * Records each VaultFlowView call as a Moxy command and forwards it to every attached view. Each
 * method builds its command, passes it to beforeApply so the queue's strategy can store it, and
 * returns early if no view is attached. Otherwise it calls each view and then afterApply. Stored
 * commands are replayed to views attached later.
 */
package com.server.auditor.ssh.client.contracts.vaults;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class VaultFlowViewState extends MvpViewState<VaultFlowView> implements VaultFlowView {

    /**
     * AddToEndSingleStrategy keeps only the newest init command, and keeps it after it runs, so a
     * reattached view is initialised again.
     */
    public class InitViewCommand extends ViewCommand<VaultFlowView> {
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(VaultFlowView mvpView) {
            mvpView.initView();
        }
    }

    @Override
    public void initView() {
        InitViewCommand command = new InitViewCommand();
        viewCommands.beforeApply(command);

        // Without a view, the command queued by beforeApply waits and afterApply is skipped; it
        // runs when a view attaches.
        if (hasNotView()) {
            return;
        }

        for (VaultFlowView view : views) {
            view.initView();
        }

        viewCommands.afterApply(command);
    }

    /**
     * OneExecutionStateStrategy removes this command once it has been applied, so closing is not
     * repeated on reattach.
     */
    public class CloseFlowCommand extends ViewCommand<VaultFlowView> {
        /**
         * The id is captured at call time so a deferred replay passes the same id; nothing here
         * rejects null.
         */
        public final Long vaultId;

        CloseFlowCommand(Long vaultId) {
          super("closeFlow", OneExecutionStateStrategy.class);
          this.vaultId = vaultId;
        }

        @Override
        public void apply(VaultFlowView mvpView) {
            mvpView.closeFlow(vaultId);
        }
    }

    @Override
    public void closeFlow(Long vaultId) {
        CloseFlowCommand command = new CloseFlowCommand(vaultId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (VaultFlowView view : views) {
            view.closeFlow(vaultId);
        }

        viewCommands.afterApply(command);
    }

    public class ShowSuccessUiCommand extends ViewCommand<VaultFlowView> {
        ShowSuccessUiCommand() {
            super("showSuccessUI", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(VaultFlowView mvpView) {
            mvpView.showSuccessUi();
        }
    }

    @Override
    public void showSuccessUi() {
        ShowSuccessUiCommand command = new ShowSuccessUiCommand();
        // Example: called while detached, then a view attaches: it runs once on that view and is
        // removed, and a second attach does not show it.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (VaultFlowView view : views) {
            view.showSuccessUi();
        }

        viewCommands.afterApply(command);
    }
}
