/*
 * Turns each call on the promotion screen's view into a queued Moxy command and hands it to every
 * attached view. The private apply helper is the single path for every call. It queues the command
 * under its strategy, runs it on the views and then lets the strategy settle it. Only initView is
 * kept for replay; the result, the trial and failure messages and the error screen are one-shot.
 */
package com.server.auditor.ssh.client.contracts;

import com.server.auditor.ssh.client.models.SubscriptionPeriodInfo;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Moxy view state of FreeOpenAiPromotionView: each call is queued as a command, applied to the
 * attached views and replayed to views that attach later (setup kept, outcomes run once).
 */
public class FreeOpenAiPromotionViewState extends MvpViewState<FreeOpenAiPromotionView> implements FreeOpenAiPromotionView {

    /**
     * beforeApply must come first so the command is queued even when no view is attached, ready
     * for the next attach.
     */
    private void apply(ViewCommand<FreeOpenAiPromotionView> command) {
        viewCommands.beforeApply(command);
        // Returning here skips afterApply, so a one-shot command stays queued. For example,
        // finishWithResult called while the screen is being recreated still reaches the new view.
        if (hasNotView()) {
            return;
        }
        for (FreeOpenAiPromotionView view : views) {
            command.apply(view);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void initView() {
        apply(new ViewCommand<FreeOpenAiPromotionView>("initView", AddToEndSingleStrategy.class) {
            @Override
            public void apply(FreeOpenAiPromotionView view) {
                view.initView();
            }
        });
    }

    @Override
    public void finishWithResult(final int resultCode) {
        // resultCode is captured by the anonymous command, and since it is one-shot, a recreated
        // view is not finished a second time.
        apply(new ViewCommand<FreeOpenAiPromotionView>("finishWithResult", OneExecutionStateStrategy.class) {
            @Override
            public void apply(FreeOpenAiPromotionView view) {
                view.finishWithResult(resultCode);
            }
        });
    }

    @Override
    public void showTrialActivated(final SubscriptionPeriodInfo period) {
        apply(new ViewCommand<FreeOpenAiPromotionView>("showTrialActivated", OneExecutionStateStrategy.class) {
            @Override
            public void apply(FreeOpenAiPromotionView view) {
                view.showTrialActivated(period);
            }
        });
    }

    @Override
    public void showActivationFailed() {
        apply(new ViewCommand<FreeOpenAiPromotionView>("showActivationFailed", OneExecutionStateStrategy.class) {
            @Override
            public void apply(FreeOpenAiPromotionView view) {
                view.showActivationFailed();
            }
        });
    }

    @Override
    public void showErrorScreen() {
        apply(new ViewCommand<FreeOpenAiPromotionView>("showErrorScreen", OneExecutionStateStrategy.class) {
            @Override
            public void apply(FreeOpenAiPromotionView view) {
                view.showErrorScreen();
            }
        });
    }
}
