/*
 * Forwards the congratulations screen's calls to the attached views as Moxy commands, all built by
 * run from a name, a strategy and the view call. run queues the command first and returns with it
 * still queued when no view is attached. Otherwise it applies the command to each view before
 * letting the strategy settle it.
 */
package com.server.auditor.ssh.client.contracts;

import java.util.function.Consumer;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * Records the congratulations screen's commands for views that attach later: its texts, the
 * set-up of its button and the end of the loading are kept, the latest of each, and replayed to a
 * recreated view; the end of the flow is delivered once.
 */
public class IntroductoryOfferCongratulationsViewState extends MvpViewState<IntroductoryOfferView> implements IntroductoryOfferView {

    /**
     * Holds the view call as a Consumer: replay goes through apply, while the live path in run
     * calls the Consumer directly.
     */
    private class Command extends ViewCommand<IntroductoryOfferView> {
        private final Consumer<IntroductoryOfferView> call;

        Command(String name, Class<? extends StateStrategy> strategy, Consumer<IntroductoryOfferView> call) {
            super(name, strategy);
            this.call = call;
        }

        @Override
        public void apply(IntroductoryOfferView mvpView) {
            call.accept(mvpView);
        }
    }

    private void run(String name, Class<? extends StateStrategy> strategy, Consumer<IntroductoryOfferView> call) {
        Command command = new Command(name, strategy, call);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (IntroductoryOfferView view : views) {
            call.accept(view);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideLoading() {
        run("hideLoading", AddToEndSingleTagStrategy.class, IntroductoryOfferView::hideLoading);
    }

    @Override
    public void initView() {
        run("initView", AddToEndSingleTagStrategy.class, IntroductoryOfferView::initView);
    }

    @Override
    public void showIntroductoryOffer(IntroductoryOfferGranted introductoryOfferGranted) {
        // The granted offer is kept by reference in the lambda and replayed to a recreated view; a
        // newer offer replaces the old one because both carry the same tag.
        run("showIntroductoryOffer", AddToEndSingleTagStrategy.class, view -> view.showIntroductoryOffer(introductoryOfferGranted));
    }

    @Override
    public void closeFlowWithResult(int result) {
        // One-shot, so a view recreated after the flow closed is not closed again, though a close
        // issued with no view attached waits in the queue.
        run("closeFlowWithResult", OneExecutionStateStrategy.class, view -> view.closeFlowWithResult(result));
    }

    @Override
    public void showErrorCode(Integer errorCode) {
        run("showErrorCode", AddToEndSingleTagStrategy.class, view -> view.showErrorCode(errorCode));
    }
}
