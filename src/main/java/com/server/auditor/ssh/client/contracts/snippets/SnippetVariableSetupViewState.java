/*
 * Turns each SnippetVariableSetupView call into a ViewCommand tagged with the method's name and
 * sends it through the private apply. Apply records the command in the inherited Moxy queue and
 * then runs it on every attached view. Editability, hint, default visibility, save button,
 * listener, variable text and keyboard hiding use AddToEndSingleStrategy, so the queue keeps only
 * the latest call of each for replay. Showing the snippet, highlighting, the variable error,
 * clearing and closing use OneExecutionStateStrategy and leave the queue once delivered. The queue
 * and the view set inherited from MvpViewState are the only state.
 */
package com.server.auditor.ssh.client.contracts.snippets;

import android.text.Editable;

import com.server.auditor.ssh.client.models.SnippetItem;
import com.server.auditor.ssh.client.models.snippet.SnippetSourceOrigin;
import com.server.auditor.ssh.client.presenters.snippets.SnippetVariableSetupPresenter;
import com.server.auditor.ssh.client.widget.textview.TextRoundedBgAnnotation;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Moxy view state of SnippetVariableSetupView: each call is queued as a command, applied to the
 * attached views and replayed to views that attach later, as the command's strategy says (state
 * setters are kept, one-shot events run once).
 */
public class SnippetVariableSetupViewState extends MvpViewState<SnippetVariableSetupView> implements SnippetVariableSetupView {

    /**
     * The command is queued before the view check, so a call made while no view is attached still
     * waits. The early return also skips afterApply, which is where a one-shot command leaves the
     * queue, so that command reaches the next view that attaches.
     */
    private void apply(ViewCommand<SnippetVariableSetupView> command) {
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        // Each attached view runs the same command; afterApply runs once afterwards, not once per
        // view.
        for (SnippetVariableSetupView view : views) {
            command.apply(view);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setValueEditable(final boolean isEditable) {
        // Every method builds its own anonymous class, and AddToEndSingleStrategy matches queued
        // commands by class. So setValueEditable(true) then setValueEditable(false) leaves only
        // false to replay; if two methods shared one class, they would replace each other.
        apply(new ViewCommand<SnippetVariableSetupView>("setValueEditable", AddToEndSingleStrategy.class) {
            @Override
            public void apply(SnippetVariableSetupView view) {
                view.setValueEditable(isEditable);
            }
        });
    }

    @Override
    public void closeScreen() {
        // One-shot: after a view has run it, afterApply drops it, so a view recreated later does
        // not close again.
        apply(new ViewCommand<SnippetVariableSetupView>("closeScreen", OneExecutionStateStrategy.class) {
            @Override
            public void apply(SnippetVariableSetupView view) {
                view.closeScreen();
            }
        });
    }

    @Override
    public void showSnippet(final SnippetItem snippetItem, final int position, final boolean isEditable, final SnippetSourceOrigin origin) {
        // The closure captures all four arguments; as a one-shot command they are not replayed, so
        // a recreated view gets only the kept setters.
        apply(new ViewCommand<SnippetVariableSetupView>("showSnippet", OneExecutionStateStrategy.class) {
            @Override
            public void apply(SnippetVariableSetupView view) {
                view.showSnippet(snippetItem, position, isEditable, origin);
            }
        });
    }

    @Override
    public void highlightVariable(final TextRoundedBgAnnotation annotation, final boolean isActiveMode, final boolean isSelected) {
        apply(new ViewCommand<SnippetVariableSetupView>("highlightVariable", OneExecutionStateStrategy.class) {
            @Override
            public void apply(SnippetVariableSetupView view) {
                view.highlightVariable(annotation, isActiveMode, isSelected);
            }
        });
    }

    @Override
    public void showVariableError() {
        apply(new ViewCommand<SnippetVariableSetupView>("showVariableError", OneExecutionStateStrategy.class) {
            @Override
            public void apply(SnippetVariableSetupView view) {
                view.showVariableError();
            }
        });
    }

    @Override
    public void setVariableListener(final SnippetVariableSetupPresenter.SnippetVariableListener snippetVariableListener) {
        // The queued command holds this listener until a later setVariableListener replaces it.
        apply(new ViewCommand<SnippetVariableSetupView>("setVariableListener", AddToEndSingleStrategy.class) {
            @Override
            public void apply(SnippetVariableSetupView view) {
                view.setVariableListener(snippetVariableListener);
            }
        });
    }

    @Override
    public void showHint(final boolean isEditableMode) {
        apply(new ViewCommand<SnippetVariableSetupView>("showHint", AddToEndSingleStrategy.class) {
            @Override
            public void apply(SnippetVariableSetupView view) {
                view.showHint(isEditableMode);
            }
        });
    }

    @Override
    public void clearVariables() {
        apply(new ViewCommand<SnippetVariableSetupView>("clearVariables", OneExecutionStateStrategy.class) {
            @Override
            public void apply(SnippetVariableSetupView view) {
                view.clearVariables();
            }
        });
    }

    @Override
    public void setVariableText(final Editable variable) {
        // The closure keeps the Editable reference passed in, so a replay hands the same object to
        // the next view.
        apply(new ViewCommand<SnippetVariableSetupView>("setVariableText", AddToEndSingleStrategy.class) {
            @Override
            public void apply(SnippetVariableSetupView view) {
                view.setVariableText(variable);
            }
        });
    }

    @Override
    public void hideSoftKeyboard() {
        // Kept like a setter, so a view attaching later also hides the keyboard during replay.
        apply(new ViewCommand<SnippetVariableSetupView>("hideSoftKeyboard", AddToEndSingleStrategy.class) {
            @Override
            public void apply(SnippetVariableSetupView view) {
                view.hideSoftKeyboard();
            }
        });
    }

    @Override
    public void setDefaultVisible(final boolean isEditableMode) {
        apply(new ViewCommand<SnippetVariableSetupView>("setDefaultVisible", AddToEndSingleStrategy.class) {
            @Override
            public void apply(SnippetVariableSetupView view) {
                view.setDefaultVisible(isEditableMode);
            }
        });
    }

    @Override
    public void setSaveEnabled(final boolean isEnabled) {
        apply(new ViewCommand<SnippetVariableSetupView>("setSaveEnabled", AddToEndSingleStrategy.class) {
            @Override
            public void apply(SnippetVariableSetupView view) {
                view.setSaveEnabled(isEnabled);
            }
        });
    }
}
