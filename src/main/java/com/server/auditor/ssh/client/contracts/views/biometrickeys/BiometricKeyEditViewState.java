/*
 * Each override passes a tag named after the method, a strategy and a lambda to run. run wraps the
 * lambda in the shared Command class, records it, and when views are attached calls the lambda on
 * each before afterApply. Because every command has the same class, the tag strategy is what keeps
 * kept calls of different methods apart.
 */
package com.server.auditor.ssh.client.contracts.views.biometrickeys;

import com.server.auditor.ssh.client.database.models.SshKeyDBModel;

import java.util.function.Consumer;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * Records the biometric key generation screen's commands for views that attach later (written
 * like the other view states): the screen's state is kept, the latest of each, and replayed;
 * dialogs, the move to the key's editor and the end of the screen are delivered once.
 */
public class BiometricKeyEditViewState extends MvpViewState<BiometricKeyEditView> implements BiometricKeyEditView {

    /**
     * apply invokes the stored consumer, so a replay repeats exactly the recorded call with the
     * arguments its lambda captured.
     */
    private class Command extends ViewCommand<BiometricKeyEditView> {
        private final Consumer<BiometricKeyEditView> call;

        Command(String name, Class<? extends StateStrategy> strategy, Consumer<BiometricKeyEditView> call) {
            super(name, strategy);
            this.call = call;
        }

        @Override
        public void apply(BiometricKeyEditView mvpView) {
            call.accept(mvpView);
        }
    }

    /**
     * With no view attached, the command stays queued for the next attach and afterApply is
     * skipped. One-shot commands are then removed only after that later delivery.
     */
    private void run(String name, Class<? extends StateStrategy> strategy, Consumer<BiometricKeyEditView> call) {
        Command command = new Command(name, strategy, call);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (BiometricKeyEditView view : views) {
            call.accept(view);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void closeDialog() {
        run("closeDialog", AddToEndSingleTagStrategy.class, view -> view.closeDialog());
    }

    @Override
    public void setPasswordVisible(final boolean visible) {
        // Kept by tag, so setPasswordVisible(true) followed by setPasswordVisible(false) replays
        // only false.
        run("setPasswordVisible", AddToEndSingleTagStrategy.class, view -> view.setPasswordVisible(visible));
    }

    @Override
    public void setKeyGenEnabled(final boolean enabled) {
        run("setKeyGenEnabled", AddToEndSingleTagStrategy.class, view -> view.setKeyGenEnabled(enabled));
    }

    @Override
    public void showEmptyPasswordError() {
        run("showEmptyPasswordError", AddToEndSingleTagStrategy.class, view -> view.showEmptyPasswordError());
    }

    @Override
    public void hideKeyDetails() {
        run("hideKeyDetails", AddToEndSingleTagStrategy.class, view -> view.hideKeyDetails());
    }

    @Override
    public void showKeyModel(final SshKeyDBModel sshKey) {
        // One-shot: the key model is delivered once and not again when a view reattaches.
        run("showKeyModel", OneExecutionStateStrategy.class, view -> view.showKeyModel(sshKey));
    }

    @Override
    public void showKeyDeleted() {
        run("showKeyDeleted", OneExecutionStateStrategy.class, view -> view.showKeyDeleted());
    }

    @Override
    public void showCopiedMessage() {
        run("showCopiedMessage", OneExecutionStateStrategy.class, view -> view.showCopiedMessage());
    }

    @Override
    public void showUnlockPrompt() {
        run("showUnlockPrompt", OneExecutionStateStrategy.class, view -> view.showUnlockPrompt());
    }

    @Override
    public void hideProgress() {
        run("hideProgress", OneExecutionStateStrategy.class, view -> view.hideProgress());
    }

    @Override
    public void showErrorRes(final int resId) {
        run("showErrorRes", OneExecutionStateStrategy.class, view -> view.showErrorRes(resId));
    }

    @Override
    public void showEmptyState() {
        // showEmptyState and onTitleCleared each have their own tag, so each keeps only its own
        // latest call, apart from the other kept calls.
        run("showEmptyState", AddToEndSingleTagStrategy.class, view -> view.showEmptyState());
    }

    @Override
    public void onTitleCleared() {
        run("onTitleCleared", AddToEndSingleTagStrategy.class, view -> view.onTitleCleared());
    }
}
