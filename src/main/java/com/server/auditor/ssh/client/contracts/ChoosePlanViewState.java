/*
 * Records each ProgressStateView call as a Moxy command. The command is queued in viewCommands,
 * sent to every attached view, and then handed back to its strategy. While no view is attached,
 * the queue keeps the command, so a view that attaches later receives it through apply. initView
 * is kept as the single latest entry, while closeFlow, showError and hideProgress are one-shot.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class ChoosePlanViewState extends MvpViewState<ProgressStateView> implements ProgressStateView {

    @Override
    public void initView() {
        InitViewCommand initViewCommand = new InitViewCommand();
        // beforeApply queues the command before any view is touched, so it is held even when no
        // view is present.
        viewCommands.beforeApply(initViewCommand);

        // With no view attached the method returns before afterApply, leaving the command in the
        // queue for the next view that attaches.
        if (hasNotView()) return;

        for (ProgressStateView progressStateView : views) {
            progressStateView.initView();
        }

        // afterApply lets the strategy settle the queue; for the one-shot commands below, this
        // drops them once delivered.
        viewCommands.afterApply(initViewCommand);
    }

    @Override
    public void closeFlow() {
        CloseFlowCommand closeFlowCommand = new CloseFlowCommand();
        viewCommands.beforeApply(closeFlowCommand);

        if (hasNotView()) return;

        for (ProgressStateView progressStateView : views) {
            progressStateView.closeFlow();
        }

        viewCommands.afterApply(closeFlowCommand);
    }

    @Override
    public void showError() {
        OpenSupportSitePageCommand openSupportSitePageCommand = new OpenSupportSitePageCommand();
        viewCommands.beforeApply(openSupportSitePageCommand);

        if (hasNotView()) return;

        for (ProgressStateView progressStateView : views) {
            progressStateView.showError();
        }

        viewCommands.afterApply(openSupportSitePageCommand);
    }

    @Override
    public void hideProgress() {
        // hideProgress is queued as a NavigateToChoosePlanScreenCommand; a view attaching later
        // gets hideProgress from it.
        NavigateToChoosePlanScreenCommand navigateToChoosePlanScreenCommand = new NavigateToChoosePlanScreenCommand();
        viewCommands.beforeApply(navigateToChoosePlanScreenCommand);

        if (hasNotView()) return;

        for (ProgressStateView progressStateView : views) {
            progressStateView.hideProgress();
        }

        viewCommands.afterApply(navigateToChoosePlanScreenCommand);
    }

    /**
     * With AddToEndSingleStrategy a new init command replaces the queued one of the same type, so
     * repeated initView calls leave one entry for a reattached view.
     */
    public class InitViewCommand extends ViewCommand<ProgressStateView> {
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ProgressStateView mvpView) {
            mvpView.initView();
        }
    }

    public class NavigateToChoosePlanScreenCommand extends ViewCommand<ProgressStateView> {
        NavigateToChoosePlanScreenCommand() {
            super("navigateToChoosePlanScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ProgressStateView mvpView) {
            mvpView.hideProgress();
        }
    }

    public class CloseFlowCommand extends ViewCommand<ProgressStateView> {
        CloseFlowCommand() {
            super("closeFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ProgressStateView mvpView) {
            mvpView.closeFlow();
        }
    }

    public class OpenSupportSitePageCommand extends ViewCommand<ProgressStateView> {
        OpenSupportSitePageCommand() {
            super("openSupportSitePage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ProgressStateView mvpView) {
            mvpView.showError();
        }
    }
}
