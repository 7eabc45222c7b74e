package com.server.auditor.ssh.client.contracts;

import java.util.function.Consumer;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * View state for TeamTrialOwnerAwaitingDowngradeView: each call is recorded first, so a view that
 * attaches later still gets it, then handed to the views attached now. The set-up and the
 * progress's state are kept for views that attach again; the end runs once.
 */
public class TeamTrialOwnerAwaitingDowngradeViewState extends MvpViewState<TeamTrialOwnerAwaitingDowngradeView>
        implements TeamTrialOwnerAwaitingDowngradeView {

    private void apply(String tag, Class<? extends StateStrategy> strategy, Consumer<TeamTrialOwnerAwaitingDowngradeView> call) {
        ViewCommand<TeamTrialOwnerAwaitingDowngradeView> command = new ViewCommand<TeamTrialOwnerAwaitingDowngradeView>(tag, strategy) {
            @Override
            public void apply(TeamTrialOwnerAwaitingDowngradeView view) {
                call.accept(view);
            }
        };
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (TeamTrialOwnerAwaitingDowngradeView view : views) {
            call.accept(view);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void initViews() {
        apply("initViews", AddToEndSingleTagStrategy.class, TeamTrialOwnerAwaitingDowngradeView::initViews);
    }

    @Override
    public void showLoading() {
        apply("loading", AddToEndSingleTagStrategy.class, TeamTrialOwnerAwaitingDowngradeView::showLoading);
    }

    @Override
    public void hideLoading() {
        apply("loading", AddToEndSingleTagStrategy.class, TeamTrialOwnerAwaitingDowngradeView::hideLoading);
    }

    @Override
    public void finish() {
        apply("finish", OneExecutionStateStrategy.class, TeamTrialOwnerAwaitingDowngradeView::finish);
    }
}
