/*
 * Every view call is wrapped in a named ViewCommand that carries a Moxy strategy, then passed
 * through the shared apply helper. That helper records the command in the inherited viewCommands
 * queue and runs it on each attached view. The strategy decides what stays queued: AddToEndSingle
 * keeps only the latest command of a tag, so a later view gets the last value, while OneExecution
 * drops the command once it has run on a view.
 */
package com.server.auditor.ssh.client.debug;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Moxy view state of KeyOptionsView (the debug panel): each call is queued as a command, applied to
 * the attached views and replayed to views that attach later (the panel's values kept, messages and
 * dialogs run once).
 */
public class KeyOptionsViewState extends MvpViewState<KeyOptionsView> implements KeyOptionsView {

    /**
     * Records the command before checking for views, so a call made while no view is attached is
     * still queued and replayed when one attaches. In that case afterApply is skipped, so a
     * one-execution command stays queued until it has reached a view.
     */
    private void apply(ViewCommand<KeyOptionsView> command) {
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (KeyOptionsView view : views) {
            command.apply(view);
        }
        // Lets the strategy prune the queue after delivery; for example, OneExecution removes
        // showSuccessMessage here, so a view attaching later does not show it again.
        viewCommands.afterApply(command);
    }

    @Override
    public void close() {
        // One-execution: a view recreated after closing is not told to close again.
        apply(new ViewCommand<KeyOptionsView>("close", OneExecutionStateStrategy.class) {
            @Override
            public void apply(KeyOptionsView view) {
                view.close();
            }
        });
    }

    @Override
    public void setCheckboxChecked(final boolean checked) {
        // Example: setCheckboxChecked(true) followed by setCheckboxChecked(false) leaves only the
        // false command queued, so a newly attached view starts unchecked.
        apply(new ViewCommand<KeyOptionsView>("setCheckboxChecked", AddToEndSingleStrategy.class) {
            @Override
            public void apply(KeyOptionsView view) {
                view.setCheckboxChecked(checked);
            }
        });
    }

    @Override
    public void setDialogVisible(final boolean visible) {
        apply(new ViewCommand<KeyOptionsView>("setDialogVisible", AddToEndSingleStrategy.class) {
            @Override
            public void apply(KeyOptionsView view) {
                view.setDialogVisible(visible);
            }
        });
    }

    @Override
    public void setErrorVisible(final boolean visible) {
        apply(new ViewCommand<KeyOptionsView>("setErrorVisible", AddToEndSingleStrategy.class) {
            @Override
            public void apply(KeyOptionsView view) {
                view.setErrorVisible(visible);
            }
        });
    }

    @Override
    public void setIdentityEnabled(final boolean enabled) {
        apply(new ViewCommand<KeyOptionsView>("setIdentityEnabled", AddToEndSingleStrategy.class) {
            @Override
            public void apply(KeyOptionsView view) {
                view.setIdentityEnabled(enabled);
            }
        });
    }

    @Override
    public void setLoadingVisible(final boolean visible) {
        apply(new ViewCommand<KeyOptionsView>("setLoadingVisible", AddToEndSingleStrategy.class) {
            @Override
            public void apply(KeyOptionsView view) {
                view.setLoadingVisible(visible);
            }
        });
    }

    @Override
    public void setSaveEnabled(final boolean enabled) {
        apply(new ViewCommand<KeyOptionsView>("setSaveEnabled", AddToEndSingleStrategy.class) {
            @Override
            public void apply(KeyOptionsView view) {
                view.setSaveEnabled(enabled);
            }
        });
    }

    @Override
    public void setStepIndex(final int index) {
        apply(new ViewCommand<KeyOptionsView>("setStepIndex", AddToEndSingleStrategy.class) {
            @Override
            public void apply(KeyOptionsView view) {
                view.setStepIndex(index);
            }
        });
    }

    @Override
    public void showDefaultState() {
        // Unlike showEmptyState, this one is replayed to views that attach later, because its
        // strategy keeps the latest command of its tag.
        apply(new ViewCommand<KeyOptionsView>("showDefaultState", AddToEndSingleStrategy.class) {
            @Override
            public void apply(KeyOptionsView view) {
                view.showDefaultState();
            }
        });
    }

    @Override
    public void showEmptyState() {
        apply(new ViewCommand<KeyOptionsView>("showEmptyState", OneExecutionStateStrategy.class) {
            @Override
            public void apply(KeyOptionsView view) {
                view.showEmptyState();
            }
        });
    }

    @Override
    public void showKeyDetails() {
        apply(new ViewCommand<KeyOptionsView>("showKeyDetails", OneExecutionStateStrategy.class) {
            @Override
            public void apply(KeyOptionsView view) {
                view.showKeyDetails();
            }
        });
    }

    @Override
    public void showNoKeys() {
        apply(new ViewCommand<KeyOptionsView>("showNoKeys", OneExecutionStateStrategy.class) {
            @Override
            public void apply(KeyOptionsView view) {
                view.showNoKeys();
            }
        });
    }

    @Override
    public void showSuccessMessage() {
        apply(new ViewCommand<KeyOptionsView>("showSuccessMessage", OneExecutionStateStrategy.class) {
            @Override
            public void apply(KeyOptionsView view) {
                // Messages like this run once; if no view is attached when it is called, the
                // command waits in the queue and runs when a view attaches.
                view.showSuccessMessage();
            }
        });
    }
}
