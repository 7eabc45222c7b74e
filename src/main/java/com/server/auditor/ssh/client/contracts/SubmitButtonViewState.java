/*
 * Each SubmitButtonView call is wrapped in an anonymous ViewCommand, recorded in viewCommands
 * under its strategy and applied to every attached view through apply. AddToEndSingleStrategy
 * commands keep their latest call for views that attach later, which covers the button states, the
 * messages and the loading indicator. showSubmitting, hideLoading and navigateBack are dropped
 * once a view has run them.
 */
package com.server.auditor.ssh.client.contracts;

import com.server.auditor.ssh.client.widget.ProgressButton;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Moxy view state of the desktop promo screen (SubmitButtonView): calls are queued as commands,
 * applied to the attached views and replayed to views that attach later; one-off actions run once.
 */
public class SubmitButtonViewState extends MvpViewState<SubmitButtonView> implements SubmitButtonView {

    /**
     * Recording precedes the view check, so a call made while no view is attached survives. The
     * early return skips afterApply, which leaves one-shot commands queued for the next attach.
     */
    private void apply(ViewCommand<SubmitButtonView> command) {
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (SubmitButtonView view : views) {
            command.apply(view);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showSubmitting() {
        apply(new ViewCommand<SubmitButtonView>("showSubmitting", OneExecutionStateStrategy.class) {
            @Override
            public void apply(SubmitButtonView view) {
                view.showSubmitting();
            }
        });
    }

    @Override
    public void setSubmitButtonState(final ProgressButton.ProgressButtonState state) {
        // Entries are kept by command class, and that class differs per method, so the submit and
        // cancel buttons each keep their own last state. Calling setSubmitButtonState with state A
        // and then state B replays only B.
        apply(new ViewCommand<SubmitButtonView>("setSubmitButtonState", AddToEndSingleStrategy.class) {
            @Override
            public void apply(SubmitButtonView view) {
                view.setSubmitButtonState(state);
            }
        });
    }

    @Override
    public void showSuccess() {
        apply(new ViewCommand<SubmitButtonView>("showSuccess", AddToEndSingleStrategy.class) {
            @Override
            public void apply(SubmitButtonView view) {
                view.showSuccess();
            }
        });
    }

    @Override
    public void initView() {
        apply(new ViewCommand<SubmitButtonView>("initView", AddToEndSingleStrategy.class) {
            @Override
            public void apply(SubmitButtonView view) {
                view.initView();
            }
        });
    }

    @Override
    public void hideLoading() {
        apply(new ViewCommand<SubmitButtonView>("hideLoading", OneExecutionStateStrategy.class) {
            @Override
            public void apply(SubmitButtonView view) {
                view.hideLoading();
            }
        });
    }

    @Override
    public void navigateBack() {
        // One-shot, so a recreated view does not navigate back a second time.
        apply(new ViewCommand<SubmitButtonView>("navigateBack", OneExecutionStateStrategy.class) {
            @Override
            public void apply(SubmitButtonView view) {
                view.navigateBack();
            }
        });
    }

    @Override
    public void showErrorMessage(final String message) {
        // Only the latest error message is kept, and it is shown again to a view that attaches
        // later.
        apply(new ViewCommand<SubmitButtonView>("showErrorMessage", AddToEndSingleStrategy.class) {
            @Override
            public void apply(SubmitButtonView view) {
                view.showErrorMessage(message);
            }
        });
    }

    @Override
    public void showLoadingIndicator() {
        // Show and hide are separate classes, so both stay queued, and a repeated call moves its
        // entry to the end. Show, hide, show leaves hide followed by show, so a late view ends
        // with the indicator shown.
        apply(new ViewCommand<SubmitButtonView>("showLoadingIndicator", AddToEndSingleStrategy.class) {
            @Override
            public void apply(SubmitButtonView view) {
                view.showLoadingIndicator();
            }
        });
    }

    @Override
    public void hideLoadingIndicator() {
        apply(new ViewCommand<SubmitButtonView>("hideLoadingIndicator", AddToEndSingleStrategy.class) {
            @Override
            public void apply(SubmitButtonView view) {
                view.hideLoadingIndicator();
            }
        });
    }

    @Override
    public void setCancelButtonState(final ProgressButton.ProgressButtonState stateLoading) {
        apply(new ViewCommand<SubmitButtonView>("setCancelButtonState", AddToEndSingleStrategy.class) {
            @Override
            public void apply(SubmitButtonView view) {
                view.setCancelButtonState(stateLoading);
            }
        });
    }
}
