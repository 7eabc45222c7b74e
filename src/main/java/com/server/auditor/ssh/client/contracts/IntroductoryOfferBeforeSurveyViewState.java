package com.server.auditor.ssh.client.contracts;

import java.util.function.Consumer;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * Records the commands of the screen before the introductory-offer survey for views that attach
 * later: the set-up of its button is kept and replayed to a recreated view; the moves back and on to
 * the survey are delivered once.
 */
public class IntroductoryOfferBeforeSurveyViewState extends MvpViewState<PromptView> implements PromptView {

    private class Command extends ViewCommand<PromptView> {
        private final Consumer<PromptView> call;

        Command(String name, Class<? extends StateStrategy> strategy, Consumer<PromptView> call) {
            super(name, strategy);
            this.call = call;
        }

        @Override
        public void apply(PromptView mvpView) {
            call.accept(mvpView);
        }
    }

    private void run(String name, Class<? extends StateStrategy> strategy, Consumer<PromptView> call) {
        Command command = new Command(name, strategy, call);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (PromptView view : views) {
            call.accept(view);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void initView() {
        run("initView", AddToEndSingleTagStrategy.class, PromptView::initView);
    }

    @Override
    public void navigateBack() {
        run("navigateBack", OneExecutionStateStrategy.class, PromptView::navigateBack);
    }

    @Override
    public void showConfirmDialog() {
        run("showConfirmDialog", OneExecutionStateStrategy.class, PromptView::showConfirmDialog);
    }
}
