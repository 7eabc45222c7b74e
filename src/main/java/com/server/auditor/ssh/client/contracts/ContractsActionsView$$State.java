package com.server.auditor.ssh.client.contracts;

import java.util.function.Consumer;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * View state for ContractsActionsView (the expired team member's screen): each call is recorded
 * first, so a view that attaches later still gets it, then handed to the views attached now. The
 * screen's set-up is kept for views that attach again; its actions run once.
 */
public class ContractsActionsView$$State extends MvpViewState<ContractsActionsView> implements ContractsActionsView {

    private void apply(String tag, Class<? extends StateStrategy> strategy, Consumer<ContractsActionsView> call) {
        ViewCommand<ContractsActionsView> command = new ViewCommand<ContractsActionsView>(tag, strategy) {
            @Override
            public void apply(ContractsActionsView view) {
                call.accept(view);
            }
        };
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ContractsActionsView view : views) {
            call.accept(view);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showWarning(String message) {
        apply("showWarning", AddToEndSingleTagStrategy.class, view -> view.showWarning(message));
    }

    @Override
    public void showErrorMessage(String message) {
        apply("showErrorMessage", OneExecutionStateStrategy.class, view -> view.showErrorMessage(message));
    }

    @Override
    public void showLoading() {
        apply("showLoading", OneExecutionStateStrategy.class, ContractsActionsView::showLoading);
    }

    @Override
    public void close() {
        apply("close", OneExecutionStateStrategy.class, ContractsActionsView::close);
    }

    @Override
    public void onRetry() {
        apply("onRetry", OneExecutionStateStrategy.class, ContractsActionsView::onRetry);
    }
}
