package com.server.auditor.ssh.client.contracts;

import java.util.function.Consumer;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * View state for ExpiredTeamOwnerView (the expired team owner's screen): each call is recorded first, so
 * a view that attaches later still gets it, then handed to the views attached now. The screen's
 * set-up is kept for views that attach again; its actions run once.
 */
public class ExpiredTeamOwnerView$$State extends MvpViewState<ExpiredTeamOwnerView> implements ExpiredTeamOwnerView {

    private void apply(String tag, Class<? extends StateStrategy> strategy, Consumer<ExpiredTeamOwnerView> call) {
        ViewCommand<ExpiredTeamOwnerView> command = new ViewCommand<ExpiredTeamOwnerView>(tag, strategy) {
            @Override
            public void apply(ExpiredTeamOwnerView view) {
                call.accept(view);
            }
        };
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ExpiredTeamOwnerView view : views) {
            call.accept(view);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        apply("showLoading", AddToEndSingleTagStrategy.class, ExpiredTeamOwnerView::showLoading);
    }

    @Override
    public void hideLoading() {
        apply("hideLoading", OneExecutionStateStrategy.class, ExpiredTeamOwnerView::hideLoading);
    }

    @Override
    public void showError(String text) {
        apply("showError", OneExecutionStateStrategy.class, view -> view.showError(text));
    }

    @Override
    public void showTitle(String text) {
        apply("showTitle", OneExecutionStateStrategy.class, view -> view.showTitle(text));
    }

    @Override
    public void showContent() {
        apply("showContent", OneExecutionStateStrategy.class, ExpiredTeamOwnerView::showContent);
    }
}
