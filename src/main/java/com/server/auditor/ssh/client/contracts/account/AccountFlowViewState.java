/*
 * Records each AccountFlowView call as a Moxy view command and forwards it to every attached view,
 * so the presenter can call the view even while none is attached. Every method follows the same
 * order: build the command, register it with viewCommands.beforeApply, stop if no view is
 * attached, otherwise call each view and then viewCommands.afterApply. The queue keeps the latest
 * initView for replay to views that attach later, while the other five commands run once and are
 * then dropped.
 */
package com.server.auditor.ssh.client.contracts.account;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class AccountFlowViewState extends MvpViewState<AccountFlowView> implements AccountFlowView {

    @Override
    public void initView() {
        InitViewCommand initViewCommand = new InitViewCommand();
        // Registering before the view check means a call made with no view attached is still
        // queued and delivered when a view attaches.
        viewCommands.beforeApply(initViewCommand);

        // With no view attached the command stays queued and afterApply is skipped, so a one-shot
        // command is not dropped before it has run.
        if (hasNotView()) {
            return;
        }

        for (AccountFlowView view : views) {
            view.initView();
        }

        // Reached only after every attached view got the call; under the add-to-end-single
        // strategy the command stays queued for replay, while one-shot commands are removed here.
        viewCommands.afterApply(initViewCommand);
    }

    @Override
    public void navigateBack() {
        NavigateBackCommand navigateBackCommand = new NavigateBackCommand();
        viewCommands.beforeApply(navigateBackCommand);

        if (hasNotView()) {
            return;
        }

        for (AccountFlowView view : views) {
            view.navigateBack();
        }

        viewCommands.afterApply(navigateBackCommand);
    }

    @Override
    public void showProgressDialog() {
        // Show and hide are separate one-shot commands, so a view attaching later gets only the
        // calls made while no view was attached, not ones already delivered.
        ShowProgressDialogCommand showProgressDialogCommand = new ShowProgressDialogCommand();
        viewCommands.beforeApply(showProgressDialogCommand);

        if (hasNotView()) {
            return;
        }

        for (AccountFlowView view : views) {
            view.showProgressDialog();
        }

        viewCommands.afterApply(showProgressDialogCommand);
    }

    @Override
    public void hideProgressDialog() {
        HideProgressDialogCommand hideProgressDialogCommand = new HideProgressDialogCommand();
        viewCommands.beforeApply(hideProgressDialogCommand);

        if (hasNotView()) {
            return;
        }

        for (AccountFlowView view : views) {
            view.hideProgressDialog();
        }

        viewCommands.afterApply(hideProgressDialogCommand);
    }

    @Override
    public void finishFlowWithLoggedOutResult() {
        // One-shot, so finishing the flow is delivered once and not repeated when a view attaches
        // again.
        FinishFlowWithLoggedOutResultCommand finishFlowWithLoggedOutResultCommand =
                new FinishFlowWithLoggedOutResultCommand();
        viewCommands.beforeApply(finishFlowWithLoggedOutResultCommand);

        if (hasNotView()) {
            return;
        }

        for (AccountFlowView view : views) {
            view.finishFlowWithLoggedOutResult();
        }

        viewCommands.afterApply(finishFlowWithLoggedOutResultCommand);
    }

    @Override
    public void navigateToRequestKeepBiometricKeysScreen() {
        NavigateToRequestKeepBiometricKeysScreenCommand navigateToRequestKeepBiometricKeysScreenCommand =
                new NavigateToRequestKeepBiometricKeysScreenCommand();
        viewCommands.beforeApply(navigateToRequestKeepBiometricKeysScreenCommand);

        if (hasNotView()) {
            return;
        }

        for (AccountFlowView view : views) {
            view.navigateToRequestKeepBiometricKeysScreen();
        }

        viewCommands.afterApply(navigateToRequestKeepBiometricKeysScreenCommand);
    }

    /**
     * AddToEndSingleStrategy keeps only the newest initView in the queue, so a view attaching
     * later is initialised by replaying that single entry.
     */
    public class InitViewCommand extends ViewCommand<AccountFlowView> {
        InitViewCommand() {
            // The first argument is the command tag; the strategy class decides how the command is
            // kept in the queue.
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AccountFlowView mvpView) {
            mvpView.initView();
        }
    }

    public class NavigateToRequestKeepBiometricKeysScreenCommand extends ViewCommand<AccountFlowView> {
        NavigateToRequestKeepBiometricKeysScreenCommand() {
            // OneExecutionStateStrategy delivers the command once and then removes it, so
            // navigation is not repeated on reattach.
            super("navigateToRequestKeepBiometricKeysScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AccountFlowView mvpView) {
            mvpView.navigateToRequestKeepBiometricKeysScreen();
        }
    }

    public class FinishFlowWithLoggedOutResultCommand extends ViewCommand<AccountFlowView> {
        FinishFlowWithLoggedOutResultCommand() {
            super("finishFlowWithLoggedOutResult", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AccountFlowView mvpView) {
            mvpView.finishFlowWithLoggedOutResult();
        }
    }

    public class NavigateBackCommand extends ViewCommand<AccountFlowView> {
        NavigateBackCommand() {
            super("navigateBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AccountFlowView mvpView) {
            mvpView.navigateBack();
        }
    }

    public class ShowProgressDialogCommand extends ViewCommand<AccountFlowView> {
        ShowProgressDialogCommand() {
            super("showProgressDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AccountFlowView mvpView) {
            mvpView.showProgressDialog();
        }
    }

    public class HideProgressDialogCommand extends ViewCommand<AccountFlowView> {
        HideProgressDialogCommand() {
            super("hideProgressDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AccountFlowView mvpView) {
            mvpView.hideProgressDialog();
        }
    }
}
