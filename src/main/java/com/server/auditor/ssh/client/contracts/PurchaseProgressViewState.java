/*
 * Each PurchaseProgressView call is wrapped in an anonymous Moxy ViewCommand. The command is
 * recorded in the shared viewCommands queue under its strategy and then applied to every attached
 * view through the one private apply helper. Recorded state commands are replayed to views that
 * attach later. One-shot commands leave the queue once a view has run them.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Moxy view state of the secure sync setup screen (PurchaseProgressView, the contract its presenter
 * drives): the controls' states are kept and replayed to views that attach later; the steps it leads
 * to run once.
 */
public class PurchaseProgressViewState extends MvpViewState<PurchaseProgressView> implements PurchaseProgressView {

    /**
     * Recording comes before the view check, so a call made while no view is attached is not lost
     * and waits in the queue for the next view. The early return skips afterApply, which is where
     * a one-shot command is dropped, so that command still runs once on the next attach.
     */
    private void apply(ViewCommand<PurchaseProgressView> command) {
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (PurchaseProgressView view : views) {
            command.apply(view);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setLoadingVisible(final boolean visible) {
        // AddToEndSingleStrategy finds the entry to replace by command class, and each anonymous
        // command here is its own class. Only the latest setLoadingVisible stays queued: true and
        // then false leaves just false for a view that attaches later.
        apply(new ViewCommand<PurchaseProgressView>("setLoadingVisible", AddToEndSingleStrategy.class) {
            @Override
            public void apply(PurchaseProgressView view) {
                view.setLoadingVisible(visible);
            }
        });
    }

    @Override
    public void showPurchaseSuccess() {
        // One-shot: afterApply removes it after the attached views have run it, so a recreated
        // view does not see the success again.
        apply(new ViewCommand<PurchaseProgressView>("showPurchaseSuccess", OneExecutionStateStrategy.class) {
            @Override
            public void apply(PurchaseProgressView view) {
                view.showPurchaseSuccess();
            }
        });
    }

    @Override
    public void showPurchaseFailure() {
        apply(new ViewCommand<PurchaseProgressView>("showPurchaseFailure", OneExecutionStateStrategy.class) {
            @Override
            public void apply(PurchaseProgressView view) {
                view.showPurchaseFailure();
            }
        });
    }

    @Override
    public void setRestoreEnabled(final boolean enabled) {
        apply(new ViewCommand<PurchaseProgressView>("setRestoreEnabled", OneExecutionStateStrategy.class) {
            @Override
            public void apply(PurchaseProgressView view) {
                view.setRestoreEnabled(enabled);
            }
        });
    }

    @Override
    public void close() {
        apply(new ViewCommand<PurchaseProgressView>("close", AddToEndSingleStrategy.class) {
            @Override
            public void apply(PurchaseProgressView view) {
                view.close();
            }
        });
    }

    @Override
    public void goBack() {
        apply(new ViewCommand<PurchaseProgressView>("goBack", OneExecutionStateStrategy.class) {
            @Override
            public void apply(PurchaseProgressView view) {
                view.goBack();
            }
        });
    }

    @Override
    public void setPurchaseEnabled(final boolean enabled) {
        // Kept like the loading flag, so only the newest enabled value of this method is replayed,
        // for example false then true replays true.
        apply(new ViewCommand<PurchaseProgressView>("setPurchaseEnabled", AddToEndSingleStrategy.class) {
            @Override
            public void apply(PurchaseProgressView view) {
                view.setPurchaseEnabled(enabled);
            }
        });
    }

    @Override
    public void showOfferDialog() {
        apply(new ViewCommand<PurchaseProgressView>("showOfferDialog", OneExecutionStateStrategy.class) {
            @Override
            public void apply(PurchaseProgressView view) {
                view.showOfferDialog();
            }
        });
    }

    @Override
    public void setSurveyEnabled(final boolean enabled) {
        apply(new ViewCommand<PurchaseProgressView>("setSurveyEnabled", AddToEndSingleStrategy.class) {
            @Override
            public void apply(PurchaseProgressView view) {
                view.setSurveyEnabled(enabled);
            }
        });
    }
}
