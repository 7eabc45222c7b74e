/*
 * Mirrors every VaultsView call into a Moxy command queue and to each attached view, so calls made
 * while no view is attached are replayed later. Every method follows the same order: build the
 * command, call beforeApply so its strategy stores it, and return if no view is attached.
 * Otherwise it calls each view and then afterApply. Only initView and updateVaults use
 * AddToEndSingleStrategy, so the queue keeps just the latest of each for every future attach. The
 * other seven are one-shot commands, removed after they run.
 */
package com.server.auditor.ssh.client.contracts.vaults;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import app.vault2.FilterItem;

public class VaultsViewState extends MvpViewState<VaultsView> implements VaultsView {

    /**
     * One-shot: it is applied to the views that receive it and then dropped, so the promo flow
     * does not reopen when the view is recreated.
     */
    public class ShowBusinessVaultsPromoFlowCommand extends ViewCommand<VaultsView> {

        ShowBusinessVaultsPromoFlowCommand() {
            super("showBusinessVaultsPromoFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(VaultsView mvpView) {
            mvpView.showBusinessVaultsPromoFlow();
        }
    }

    @Override
    public void showBusinessVaultsPromoFlow() {
        ShowBusinessVaultsPromoFlowCommand command = new ShowBusinessVaultsPromoFlowCommand();
        // beforeApply comes before the view check so the command is queued even when no view
        // exists yet to run it.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (VaultsView view : views) {
            view.showBusinessVaultsPromoFlow();
        }

        // afterApply lets the one-execution strategy remove the command now that the attached
        // views have run it.
        viewCommands.afterApply(command);
    }

    /**
     * Queued the same one-shot way as the business promo command.
     */
    public class ShowTeamPromoFlowCommand extends ViewCommand<VaultsView> {

        ShowTeamPromoFlowCommand() {
            super("showTeamPromoFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(VaultsView mvpView) {
            mvpView.showTeamPromoFlow();
        }
    }

    @Override
    public void showTeamPromoFlow() {
        ShowTeamPromoFlowCommand command = new ShowTeamPromoFlowCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (VaultsView view : views) {
            view.showTeamPromoFlow();
        }

        viewCommands.afterApply(command);
    }

    public class LockLastActiveCheckBoxCommand extends ViewCommand<VaultsView> {

        LockLastActiveCheckBoxCommand() {
            super("lockLastActiveCheckBox", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(VaultsView mvpView) {
            mvpView.lockLastActiveCheckBox();
        }
    }

    /**
     * Example: called twice while detached, both one-shot commands are queued, and both run in
     * order on the next attach before being removed.
     */
    @Override
    public void lockLastActiveCheckBox() {
        LockLastActiveCheckBoxCommand command = new LockLastActiveCheckBoxCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (VaultsView view : views) {
            view.lockLastActiveCheckBox();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Only the newest init is kept, and it survives execution, so each newly attached view is
     * initialised.
     */
    public class InitViewCommand extends ViewCommand<VaultsView> {

        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(VaultsView mvpView) {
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

        for (VaultsView view : views) {
            view.initView();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Carries no value, so the view must obtain the count on its own when this runs.
     */
    public class UpdateSelectedVaultsCounterCommand extends ViewCommand<VaultsView> {

        UpdateSelectedVaultsCounterCommand() {
            super("updateSelectedVaultsCounter", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(VaultsView mvpView) {
            mvpView.updateSelectedVaultsCounter();
        }
    }

    @Override
    public void updateSelectedVaultsCounter() {
        UpdateSelectedVaultsCounterCommand command = new UpdateSelectedVaultsCounterCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (VaultsView view : views) {
            view.updateSelectedVaultsCounter();
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-shot, like the lock command, so an unlock is not replayed after the view has run it.
     */
    public class UnlockDisabledCheckBoxCommand extends ViewCommand<VaultsView> {

        UnlockDisabledCheckBoxCommand() {
            super("unlockDisabledCheckBox", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(VaultsView mvpView) {
            mvpView.unlockDisabledCheckBox();
        }
    }

    @Override
    public void unlockDisabledCheckBox() {
        UnlockDisabledCheckBoxCommand command = new UnlockDisabledCheckBoxCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (VaultsView view : views) {
            view.unlockDisabledCheckBox();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Navigation is one-shot, so a replay after the view is recreated does not navigate up a
     * second time.
     */
    public class NavigateUpCommand extends ViewCommand<VaultsView> {

        NavigateUpCommand() {
            super("navigateUp", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(VaultsView mvpView) {
            mvpView.navigateUp();
        }
    }

    @Override
    public void navigateUp() {
        NavigateUpCommand command = new NavigateUpCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (VaultsView view : views) {
            view.navigateUp();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Kept single like initView: a later updateVaults replaces the queued one, so an attaching
     * view sees only the latest list.
     */
    public class UpdateVaultsCommand extends ViewCommand<VaultsView> {

        /**
         * Stores the caller's list reference as given, so changes made to that list after the call
         * appear when the command is replayed.
         */
        public final List<? extends FilterItem> vaults;

        UpdateVaultsCommand(List<? extends FilterItem> vaults) {
            super("updateVaults", AddToEndSingleStrategy.class);

            this.vaults = vaults;
        }

        @Override
        public void apply(VaultsView mvpView) {
            mvpView.updateVaults(vaults);
        }
    }

    @Override
    public void updateVaults(List<? extends FilterItem> vaults) {
        // Example: updateVaults(A) then updateVaults(B) while detached leaves one queued command
        // holding B, and the attaching view gets only updateVaults(B).
        UpdateVaultsCommand command = new UpdateVaultsCommand(vaults);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (VaultsView view : views) {
            view.updateVaults(vaults);
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-shot, so the creation page is not reopened on every reattach.
     */
    public class ShowVaultCreationWebPageCommand extends ViewCommand<VaultsView> {

        ShowVaultCreationWebPageCommand() {
            super("showVaultCreationWebPage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(VaultsView mvpView) {
            mvpView.showVaultCreationWebPage();
        }
    }

    @Override
    public void showVaultCreationWebPage() {
        ShowVaultCreationWebPageCommand command = new ShowVaultCreationWebPageCommand();
        viewCommands.beforeApply(command);

        // As in every method here, an early return leaves the command queued for the next attached
        // view.
        if (hasNotView()) {
            return;
        }

        for (VaultsView view : views) {
            view.showVaultCreationWebPage();
        }

        viewCommands.afterApply(command);
    }
}
