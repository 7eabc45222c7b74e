package com.server.auditor.ssh.client.contracts;

import java.util.function.Consumer;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * View state for SimpleFlowView2 (the expired team owner's screen): each call is recorded first, so
 * a view that attaches later still gets it, then handed to the views attached now. The screen's
 * set-up is kept for views that attach again; its actions run once.
 */
public class SimpleFlowView2$$State extends MvpViewState<SimpleFlowView2> implements SimpleFlowView2 {

    private void apply(String tag, Class<? extends StateStrategy> strategy, Consumer<SimpleFlowView2> call) {
        ViewCommand<SimpleFlowView2> command = new ViewCommand<SimpleFlowView2>(tag, strategy) {
            @Override
            public void apply(SimpleFlowView2 view) {
                call.accept(view);
            }
        };
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (SimpleFlowView2 view : views) {
            call.accept(view);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        apply("showLoading", AddToEndSingleTagStrategy.class, SimpleFlowView2::showLoading);
    }

    @Override
    public void hideLoading() {
        apply("hideLoading", OneExecutionStateStrategy.class, SimpleFlowView2::hideLoading);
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
        apply("showContent", OneExecutionStateStrategy.class, SimpleFlowView2::showContent);
    }
}
