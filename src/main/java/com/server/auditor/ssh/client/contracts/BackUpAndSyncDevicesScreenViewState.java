/*
 * Connects a presenter to TrialOfferView screens. Each call becomes a ViewCommand that goes into
 * the viewCommands queue, runs on every attached view, and stays queued for replay as its strategy
 * decides. Progress, trial offer, success and set-up use AddToEndSingleStrategy, so the queue
 * holds at most the latest of each, and a recreated view gets them again in call order.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Moxy view state of the synced devices screen (TrialOfferView): each call is queued as a command,
 * applied to the attached views and replayed to views that attach later; closing runs once.
 */
public class BackUpAndSyncDevicesScreenViewState extends MvpViewState<TrialOfferView> implements TrialOfferView {

    /**
     * beforeApply queues the command before the view check, so a call made with no view attached
     * waits and runs when a view attaches. afterApply is reached only after delivery, and it lets
     * a one-shot command such as closeFlow leave the queue.
     */
    private void apply(ViewCommand<TrialOfferView> command) {
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (TrialOfferView view : views) {
            command.apply(view);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void initView() {
        apply(new ViewCommand<TrialOfferView>("initView", AddToEndSingleStrategy.class) {
            @Override
            public void apply(TrialOfferView view) {
                view.initView();
            }
        });
    }

    @Override
    public void showProgress() {
        apply(new ViewCommand<TrialOfferView>("showProgress", AddToEndSingleStrategy.class) {
            @Override
            public void apply(TrialOfferView view) {
                view.showProgress();
            }
        });
    }

    @Override
    public void showTrialOffer() {
        apply(new ViewCommand<TrialOfferView>("showTrialOffer", AddToEndSingleStrategy.class) {
            @Override
            public void apply(TrialOfferView view) {
                view.showTrialOffer();
            }
        });
    }

    @Override
    public void closeFlow() {
        apply(new ViewCommand<TrialOfferView>("closeFlow", OneExecutionStateStrategy.class) {
            @Override
            public void apply(TrialOfferView view) {
                view.closeFlow();
            }
        });
    }

    @Override
    public void showSuccess() {
        apply(new ViewCommand<TrialOfferView>("showSuccess", AddToEndSingleStrategy.class) {
            @Override
            public void apply(TrialOfferView view) {
                view.showSuccess();
            }
        });
    }
}
