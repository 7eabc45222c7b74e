/*
 * Implements the biometric key editor's view contract by turning each call into a Moxy command.
 * Each method passes a name, a strategy and a lambda to run, which queues the command, applies it
 * to every attached view and then tells the queue it was delivered. When a view attaches, Moxy
 * replays the queue through each command's apply, so both paths end in the same lambda. The queue
 * and the view set come from MvpViewState and are shared by all calls.
 */
package com.server.auditor.ssh.client.contracts.views.biometrickeys;

import com.server.auditor.ssh.client.database.models.SshKeyDBModel;

import java.util.List;
import java.util.function.Consumer;

import app.groups.ListItem;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * Records the biometric key editor's commands for views that attach later (written like the other
 * view states): the screen's state is kept, the latest of each, and replayed; dialogs, menus, sheets,
 * the moves to other screens and the end of the screen are delivered once.
 */
public class BiometricKeyEditorViewState extends MvpViewState<BiometricKeyEditorView> implements BiometricKeyEditorView {

    /**
     * The name given here becomes the command's tag, and AddToEndSingleTagStrategy matches on that
     * tag. Each method therefore replaces only its own earlier command; for example,
     * setLoadingVisible(false) drops an earlier setLoadingVisible(true) but leaves
     * setSaveButtonEnabled alone.
     */
    private class Command extends ViewCommand<BiometricKeyEditorView> {
        /**
         * The lambda captures the call's arguments, so a replay passes the same values and object
         * references that the presenter gave.
         */
        private final Consumer<BiometricKeyEditorView> call;

        Command(String name, Class<? extends StateStrategy> strategy, Consumer<BiometricKeyEditorView> call) {
            super(name, strategy);
            this.call = call;
        }

        /**
         * Moxy calls this when it restores the queue into a view that attaches after the command
         * was recorded.
         */
        @Override
        public void apply(BiometricKeyEditorView mvpView) {
            call.accept(mvpView);
        }
    }

    /**
     * Every method in the class goes through here, so changing this order changes delivery for all
     * of them.
     */
    private void run(String name, Class<? extends StateStrategy> strategy, Consumer<BiometricKeyEditorView> call) {
        Command command = new Command(name, strategy, call);
        // The command is queued before the view check, so a call made while no view is attached is
        // still delivered later. For example, showGenerateKeyDialog with no view waits in the
        // queue and runs once on attach.
        viewCommands.beforeApply(command);
        // With no views, the command stays in the queue and afterApply is not reached.
        if (hasNotView()) {
            return;
        }
        // Each attached view receives the call directly, with the same arguments that a later
        // replay would use.
        for (BiometricKeyEditorView view : views) {
            call.accept(view);
        }
        // Once delivery is done, OneExecutionStateStrategy removes its command here, so it is not
        // shown again after a reattach. AddToEndSingleTagStrategy keeps its command for replay.
        viewCommands.afterApply(command);
    }

    @Override
    public void showKeyDetails(final String localId, final String password, final String name, final boolean isEditMode) {
        // The queued lambda holds the password string until a later showKeyDetails replaces this
        // command.
        run("showKeyDetails", AddToEndSingleTagStrategy.class, view -> view.showKeyDetails(localId, password, name, isEditMode));
    }

    @Override
    public void hideRename() {
        run("hideRename", OneExecutionStateStrategy.class, view -> view.hideRename());
    }

    @Override
    public void showKeyImported(final boolean isFingerPrintSessionValid, final String localId, final Long identityId) {
        run("showKeyImported", OneExecutionStateStrategy.class, view -> view.showKeyImported(isFingerPrintSessionValid, localId, identityId));
    }

    @Override
    public void showSavedMessage(final String title, final String message) {
        run("showSavedMessage", OneExecutionStateStrategy.class, view -> view.showSavedMessage(title, message));
    }

    @Override
    public void setLoadingVisible(final boolean visible) {
        run("setLoadingVisible", AddToEndSingleTagStrategy.class, view -> view.setLoadingVisible(visible));
    }

    @Override
    public void setSaveButtonEnabled(final boolean enabled) {
        run("setSaveButtonEnabled", AddToEndSingleTagStrategy.class, view -> view.setSaveButtonEnabled(enabled));
    }

    @Override
    public void showKeyInfo(final SshKeyDBModel model) {
        run("showKeyInfo", OneExecutionStateStrategy.class, view -> view.showKeyInfo(model));
    }

    @Override
    public void setEditMode(final boolean editable) {
        run("setEditMode", OneExecutionStateStrategy.class, view -> view.setEditMode(editable));
    }

    @Override
    public void showGenerateKeyDialog() {
        run("showGenerateKeyDialog", OneExecutionStateStrategy.class, view -> view.showGenerateKeyDialog());
    }

    @Override
    public void setNotificationEnabled(final boolean enabled) {
        run("setNotificationEnabled", AddToEndSingleTagStrategy.class, view -> view.setNotificationEnabled(enabled));
    }

    @Override
    public void setBiometricEnabled(final boolean enabled) {
        run("setBiometricEnabled", AddToEndSingleTagStrategy.class, view -> view.setBiometricEnabled(enabled));
    }

    @Override
    public void setToggleStates(final boolean biometricEnabled, final boolean notificationEnabled) {
        // This command is kept apart from setBiometricEnabled and setNotificationEnabled, and a
        // replay runs them in the order of their latest calls. For example, setToggleStates(true,
        // true) followed by setBiometricEnabled(false) leaves biometrics off after the replay.
        run("setToggleStates", AddToEndSingleTagStrategy.class, view -> view.setToggleStates(biometricEnabled, notificationEnabled));
    }

    @Override
    public void setFingerprintEnabled(final boolean enabled) {
        run("setFingerprintEnabled", AddToEndSingleTagStrategy.class, view -> view.setFingerprintEnabled(enabled));
    }

    @Override
    public void showKeys(final List<ListItem> keys) {
        // The list reference is held rather than a copy, so a replay shows the list as it stands
        // at attach time.
        run("showKeys", AddToEndSingleTagStrategy.class, view -> view.showKeys(keys));
    }

    @Override
    public void showSelectedKey(final Long keyId) {
        run("showSelectedKey", AddToEndSingleTagStrategy.class, view -> view.showSelectedKey(keyId));
    }

    @Override
    public void setKeyGenerated(final boolean visible) {
        run("setKeyGenerated", AddToEndSingleTagStrategy.class, view -> view.setKeyGenerated(visible));
    }

    @Override
    public void showKeyPair(final String position, final String negativeAction) {
        run("showKeyPair", OneExecutionStateStrategy.class, view -> view.showKeyPair(position, negativeAction));
    }

    @Override
    public void showKeyRemoved() {
        run("showKeyRemoved", OneExecutionStateStrategy.class, view -> view.showKeyRemoved());
    }

    @Override
    public void closeScreen() {
        // This is delivered once, so a view that attaches after it has already run does not close
        // again.
        run("closeScreen", OneExecutionStateStrategy.class, view -> view.closeScreen());
    }

    @Override
    public void showBiometricError() {
        run("showBiometricError", OneExecutionStateStrategy.class, view -> view.showBiometricError());
    }

    @Override
    public void showKeyIdDeleted(final long id) {
        run("showKeyIdDeleted", OneExecutionStateStrategy.class, view -> view.showKeyIdDeleted(id));
    }

    @Override
    public void showBiometricPrompt() {
        run("showBiometricPrompt", OneExecutionStateStrategy.class, view -> view.showBiometricPrompt());
    }

    @Override
    public void showNoBiometricSupport() {
        run("showNoBiometricSupport", AddToEndSingleTagStrategy.class, view -> view.showNoBiometricSupport());
    }

    @Override
    public void showDeleteKeyDialog() {
        run("showDeleteKeyDialog", OneExecutionStateStrategy.class, view -> view.showDeleteKeyDialog());
    }

    @Override
    public void showShortPublicKey() {
        run("showShortPublicKey", AddToEndSingleTagStrategy.class, view -> view.showShortPublicKey());
    }

    @Override
    public void showAddCertificateOptions() {
        run("showAddCertificateOptions", OneExecutionStateStrategy.class, view -> view.showAddCertificateOptions());
    }

    @Override
    public void setCertificate(final String certificate) {
        run("setCertificate", AddToEndSingleTagStrategy.class, view -> view.setCertificate(certificate));
    }

    @Override
    public void showPublicKeyMenu() {
        run("showPublicKeyMenu", OneExecutionStateStrategy.class, view -> view.showPublicKeyMenu());
    }

    @Override
    public void showLagView() {
        run("showLagView", AddToEndSingleTagStrategy.class, view -> view.showLagView());
    }

    @Override
    public void hideEmptyKeys() {
        run("hideEmptyKeys", AddToEndSingleTagStrategy.class, view -> view.hideEmptyKeys());
    }
}
