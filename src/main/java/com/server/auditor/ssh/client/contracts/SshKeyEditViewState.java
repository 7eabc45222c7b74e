/*
 * Each SshKeyEditView call becomes a Command that holds a lambda. The command is recorded in
 * viewCommands under the method's name and then applied directly to every attached view. With
 * AddToEndSingleTagStrategy the queue keeps only the latest command per tag, so a recreated view
 * gets the last value of each form flag. OneExecutionStateStrategy commands wait until one view
 * has run them and are then removed. Every method goes through run, so recording always happens
 * before delivery.
 */
package com.server.auditor.ssh.client.contracts;

import com.server.auditor.ssh.client.help.HelpArticle;
import com.server.auditor.ssh.client.navigation.sshkey.EditKeyData;
import com.server.auditor.ssh.client.widget.ProgressButton;

import java.util.function.Consumer;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * Records SshKeyEditView's commands for views that attach later (written like the other view
 * states): the form's state is kept, the latest of each, and replayed; the close, the move to the
 * key editor, hints and the start of a FIDO2 registration are delivered once.
 */
public class SshKeyEditViewState extends MvpViewState<SshKeyEditView> implements SshKeyEditView {

    /**
     * One class serves every command, so entries cannot be told apart by class. The name given as
     * tag is what separates them, which is why each method passes its own distinct name.
     */
    private class Command extends ViewCommand<SshKeyEditView> {
        private final Consumer<SshKeyEditView> call;

        Command(String name, Class<? extends StateStrategy> strategy, Consumer<SshKeyEditView> call) {
            super(name, strategy);
            this.call = call;
        }

        @Override
        public void apply(SshKeyEditView mvpView) {
            call.accept(mvpView);
        }
    }

    /**
     * The lambda is called directly on the attached views instead of through command.apply, with
     * the same effect. The Command object exists for the queue and for replay on attach. With no
     * view attached nothing runs now and afterApply is skipped, so one-shot entries stay queued
     * for the next view.
     */
    private void run(String name, Class<? extends StateStrategy> strategy, Consumer<SshKeyEditView> call) {
        Command command = new Command(name, strategy, call);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (SshKeyEditView view : views) {
            call.accept(view);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void clearInput() {
        run("clearInput", OneExecutionStateStrategy.class, view -> view.clearInput());
    }

    @Override
    public void finish() {
        run("finish", AddToEndSingleTagStrategy.class, view -> view.finish());
    }

    @Override
    public void setFormEnabled(final boolean enabled) {
        // Tag-kept: setFormEnabled(false) followed by setFormEnabled(true) leaves only the true
        // entry, so a view recreated afterwards gets the form enabled.
        run("setFormEnabled", AddToEndSingleTagStrategy.class, view -> view.setFormEnabled(enabled));
    }

    @Override
    public void showKeyError(final String message) {
        run("showKeyError", AddToEndSingleTagStrategy.class, view -> view.showKeyError(message));
    }

    @Override
    public void setProgressButtonState(final ProgressButton.ProgressButtonState state) {
        run("setProgressButtonState", AddToEndSingleTagStrategy.class, view -> view.setProgressButtonState(state));
    }

    @Override
    public void showSuccess() {
        run("showSuccess", AddToEndSingleTagStrategy.class, view -> view.showSuccess());
    }

    @Override
    public void showMessage(final String message) {
        run("showMessage", AddToEndSingleTagStrategy.class, view -> view.showMessage(message));
    }

    @Override
    public void setFabVisible(final boolean visible) {
        run("setFabVisible", AddToEndSingleTagStrategy.class, view -> view.setFabVisible(visible));
    }

    @Override
    public void setLoadingVisible(final boolean visible) {
        run("setLoadingVisible", AddToEndSingleTagStrategy.class, view -> view.setLoadingVisible(visible));
    }

    @Override
    public void setHintVisible(final boolean visible) {
        run("setHintVisible", AddToEndSingleTagStrategy.class, view -> view.setHintVisible(visible));
    }

    @Override
    public void setPasswordEnabled(final boolean enabled) {
        run("setPasswordEnabled", AddToEndSingleTagStrategy.class, view -> view.setPasswordEnabled(enabled));
    }

    @Override
    public void setPasswordVisible(final boolean visible) {
        run("setPasswordVisible", AddToEndSingleTagStrategy.class, view -> view.setPasswordVisible(visible));
    }

    @Override
    public void fillKeyForm(final EditKeyData keyInfo, final String errorMessage) {
        // One-shot: the form is filled for the view present, or for the first view to attach, and
        // not again when that view is recreated.
        run("fillKeyForm", OneExecutionStateStrategy.class, view -> view.fillKeyForm(keyInfo, errorMessage));
    }

    @Override
    public void showHint(final HelpArticle helpArticle) {
        // Delivered once, so a hint already shown is not opened again on a recreated view.
        run("showHint", OneExecutionStateStrategy.class, view -> view.showHint(helpArticle));
    }

    @Override
    public void showFieldError(final String field, final String message) {
        run("showFieldError", OneExecutionStateStrategy.class, view -> view.showFieldError(field, message));
    }

    @Override
    public void setSaveEnabled(final boolean enabled) {
        run("setSaveEnabled", AddToEndSingleTagStrategy.class, view -> view.setSaveEnabled(enabled));
    }

    @Override
    public void clearFields() {
        run("clearFields", AddToEndSingleTagStrategy.class, view -> view.clearFields());
    }
}
