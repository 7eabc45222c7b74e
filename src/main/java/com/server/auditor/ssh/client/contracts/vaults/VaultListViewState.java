/*
 * Each view method is paired with its own command class. The method builds that command, records
 * it, returns early when no view is attached, and otherwise makes the same call on each view
 * before afterApply. The command's apply repeats that call when a view attaches later.
 */
package com.server.auditor.ssh.client.contracts.vaults;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Moxy view state for VaultListView (what Moxy's processor generates as its $$State): each call is
 * recorded as a command, then forwarded to every attached view. The screen state (the list, the
 * empty state) replays to a view that attaches later; opening a page or a flow happens once.
 */
public class VaultListViewState extends MvpViewState<VaultListView> implements VaultListView {

    /**
     * AddToEndSingleStrategy matches commands by class. The empty-state show and hide are two
     * classes, so both stay queued, and a newer call of one only moves that one to the end. For
     * example, show, hide, show replays as hide then show, leaving the empty state shown.
     */
    public class ShowEmptyStateCommand extends ViewCommand<VaultListView> {
        ShowEmptyStateCommand() {
            super("showEmptyState", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(VaultListView mvpView) {
            mvpView.showEmptyState();
        }
    }

    @Override
    public void showEmptyState() {
        ShowEmptyStateCommand command = new ShowEmptyStateCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (VaultListView view : views) {
            view.showEmptyState();
        }

        // afterApply runs only when views received the call. It removes the one-execution commands
        // below from the queue, while a kept command stays for replay.
        viewCommands.afterApply(command);
    }

    public class ShowVaultsCommand extends ViewCommand<VaultListView> {
        /**
         * Holds the list reference passed to showVaults without copying it, so a replay hands that
         * same list object to the new view, including any later changes made to it.
         */
        public final List vaults;

        ShowVaultsCommand(List vaults) {
            // Only the newest showVaults stays queued, so a recreated view gets the latest list
            // once rather than every list in turn.
            super("showVaults", AddToEndSingleStrategy.class);
            this.vaults = vaults;
        }

        @Override
        public void apply(VaultListView mvpView) {
            mvpView.showVaults(vaults);
        }
    }

    @Override
    public void showVaults(List vaults) {
        ShowVaultsCommand command = new ShowVaultsCommand(vaults);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (VaultListView view : views) {
            view.showVaults(vaults);
        }

        viewCommands.afterApply(command);
    }

    public class HideEmptyStateCommand extends ViewCommand<VaultListView> {
        HideEmptyStateCommand() {
            super("hideEmptyState", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(VaultListView mvpView) {
            mvpView.hideEmptyState();
        }
    }

    @Override
    public void hideEmptyState() {
        HideEmptyStateCommand command = new HideEmptyStateCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (VaultListView view : views) {
            view.hideEmptyState();
        }

        viewCommands.afterApply(command);
    }

    public class InitViewCommand extends ViewCommand<VaultListView> {
        /**
         * initView is kept as well, so every newly attached view receives it again on replay.
         */
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(VaultListView mvpView) {
            mvpView.initView();
        }
    }

    @Override
    public void initView() {
        InitViewCommand command = new InitViewCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (VaultListView view : views) {
            view.initView();
        }

        viewCommands.afterApply(command);
    }

    public class ShowVaultCreationWebPageCommand extends ViewCommand<VaultListView> {
        ShowVaultCreationWebPageCommand() {
            // If no view is attached, the page opens on the next attach. After delivery the
            // command is removed, so a recreated screen does not open it again.
            super("showVaultCreationWebPage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(VaultListView mvpView) {
            mvpView.showVaultCreationWebPage();
        }
    }

    @Override
    public void showVaultCreationWebPage() {
        ShowVaultCreationWebPageCommand command = new ShowVaultCreationWebPageCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (VaultListView view : views) {
            view.showVaultCreationWebPage();
        }

        viewCommands.afterApply(command);
    }

    public class ShowBusinessVaultsPromoFlowCommand extends ViewCommand<VaultListView> {
        ShowBusinessVaultsPromoFlowCommand() {
            super("showBusinessVaultsPromoFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(VaultListView mvpView) {
            mvpView.showBusinessVaultsPromoFlow();
        }
    }

    @Override
    public void showBusinessVaultsPromoFlow() {
        ShowBusinessVaultsPromoFlowCommand command = new ShowBusinessVaultsPromoFlowCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (VaultListView view : views) {
            view.showBusinessVaultsPromoFlow();
        }

        viewCommands.afterApply(command);
    }
}
