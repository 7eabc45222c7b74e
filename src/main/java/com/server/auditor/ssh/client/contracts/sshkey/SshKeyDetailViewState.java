/*
 * Routes every SshKeyDetailView call through run, which wraps the call as a lambda in the private
 * Command, records it in the inherited Moxy queue and invokes the lambda on each attached view.
 * Each command's tag is its method name, so under AddToEndSingleTagStrategy a new call drops the
 * older queued call of the same method. The queue therefore holds at most one of each kept
 * command, ordered by their latest calls. OneExecutionStateStrategy commands stay queued only
 * until afterApply runs after delivery. A command issued with no view attached waits in the queue
 * and reaches the next view that attaches.
 */
package com.server.auditor.ssh.client.contracts.sshkey;

import com.server.auditor.ssh.client.database.models.SshKeyDBModel;

import java.util.List;
import java.util.function.Consumer;

import app.groups.ListItem;
import app.keys.KeyType;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * Records the key editor's commands for views that attach later (the presenter's Moxy view
 * state, in no file; written like the other view states): what the form shows is kept, the latest
 * of each, and replayed to a recreated view; menus, dialogs, sheets, moves to other screens and
 * the end of the screen are delivered once.
 */
public class SshKeyDetailViewState extends MvpViewState<SshKeyDetailView> implements SshKeyDetailView {

    /**
     * A single ViewCommand class serves every method: the lambda carries the arguments, while name
     * and strategy go to ViewCommand as its tag and strategy type.
     */
    private class Command extends ViewCommand<SshKeyDetailView> {
        /**
         * Holds the call and its arguments for as long as the command stays queued.
         */
        private final Consumer<SshKeyDetailView> call;

        Command(String name, Class<? extends StateStrategy> strategy, Consumer<SshKeyDetailView> call) {
            super(name, strategy);
            this.call = call;
        }

        @Override
        public void apply(SshKeyDetailView mvpView) {
            // Runs when Moxy replays the queue to a view attaching later; live delivery in run
            // calls the lambda directly, with the same effect.
            call.accept(mvpView);
        }
    }

    /**
     * Every command here shares the Command class, so kept ones use AddToEndSingleTagStrategy,
     * which matches by tag; if two methods used the same name string, one would replace the other.
     */
    private void run(String name, Class<? extends StateStrategy> strategy, Consumer<SshKeyDetailView> call) {
        Command command = new Command(name, strategy, call);
        // Queued first so the strategy can drop the older same-tag command and keep this one even
        // with no view attached.
        viewCommands.beforeApply(command);
        // Returning here skips afterApply, so a one-shot command such as finishScreen stays queued
        // and runs on the next view that attaches.
        if (hasNotView()) {
            return;
        }
        for (SshKeyDetailView view : views) {
            // Both this line and Command.apply end in call.accept(view); a change made only in
            // Command.apply would reach replays but not live calls.
            call.accept(view);
        }
        // Runs once after all views; for one-shot strategies this is where the command leaves the
        // queue.
        viewCommands.afterApply(command);
    }

    @Override
    public void showLoadingKeys() {
        // Only calls tagged showLoadingKeys are replaced, not hideLoading. After showLoadingKeys
        // then hideLoading, both are replayed in that order, and a second showLoadingKeys moves to
        // the end, after hideLoading.
        run("showLoadingKeys", AddToEndSingleTagStrategy.class, view -> view.showLoadingKeys());
    }

    @Override
    public void setImportOptions(final boolean isTwoPaneMode, final boolean isFullScreen) {
        // One-shot: the two-pane and full-screen flags are not replayed to a recreated view.
        run("setImportOptions", OneExecutionStateStrategy.class, view -> view.setImportOptions(isTwoPaneMode, isFullScreen));
    }

    @Override
    public void clearFields() {
        // Clearing removes nothing from the queue, so kept commands such as showTitle or
        // showPublicKey are still replayed after it. The clear itself, being one-shot, is not
        // replayed.
        run("clearFields", OneExecutionStateStrategy.class, view -> view.clearFields());
    }

    @Override
    public void setExportEnabled(final boolean enabled) {
        // Setters like this keep one queued call each: setExportEnabled(true) then
        // setExportEnabled(false) leaves only false for a recreated view.
        run("setExportEnabled", AddToEndSingleTagStrategy.class, view -> view.setExportEnabled(enabled));
    }

    @Override
    public void setFingerprintVisible(final boolean visible) {
        run("setFingerprintVisible", AddToEndSingleTagStrategy.class, view -> view.setFingerprintVisible(visible));
    }

    @Override
    public void setPublicKeyVisible(final boolean visible) {
        run("setPublicKeyVisible", AddToEndSingleTagStrategy.class, view -> view.setPublicKeyVisible(visible));
    }

    @Override
    public void setPassphraseVisible(final boolean visible) {
        // The only one-shot set...Visible method in this class, so a recreated view does not get
        // the passphrase visibility back on replay.
        run("setPassphraseVisible", OneExecutionStateStrategy.class, view -> view.setPassphraseVisible(visible));
    }

    @Override
    public void setKeyNameVisible(final boolean visible) {
        run("setKeyNameVisible", AddToEndSingleTagStrategy.class, view -> view.setKeyNameVisible(visible));
    }

    @Override
    public void setToggles(final boolean showPassphrase, final boolean displayFullWidth) {
        run("setToggles", AddToEndSingleTagStrategy.class, view -> view.setToggles(showPassphrase, displayFullWidth));
    }

    @Override
    public void setKeyType(final KeyType k) {
        // setKeyType and showKeyType have separate tags, so both stay queued and neither replaces
        // the other.
        run("setKeyType", AddToEndSingleTagStrategy.class, view -> view.setKeyType(k));
    }

    @Override
    public void showKeyType(final KeyType keyType) {
        run("showKeyType", AddToEndSingleTagStrategy.class, view -> view.showKeyType(keyType));
    }

    @Override
    public void showPublicKey(final String publicKey) {
        run("showPublicKey", AddToEndSingleTagStrategy.class, view -> view.showPublicKey(publicKey));
    }

    @Override
    public void showPassword(final String password) {
        // The password string stays in the queued lambda until the next showPassword replaces it.
        run("showPassword", AddToEndSingleTagStrategy.class, view -> view.showPassword(password));
    }

    @Override
    public void showDescription(final String title) {
        run("showDescription", AddToEndSingleTagStrategy.class, view -> view.showDescription(title));
    }

    @Override
    public void showTitle(final String title) {
        run("showTitle", AddToEndSingleTagStrategy.class, view -> view.showTitle(title));
    }

    @Override
    public void showErrorMessage(final String message) {
        // Kept: the latest message is replayed to a recreated view until another showErrorMessage
        // replaces it; no call here removes it.
        run("showErrorMessage", AddToEndSingleTagStrategy.class, view -> view.showErrorMessage(message));
    }

    @Override
    public void showKeyFile(final String name, final boolean hasPrivateKey) {
        run("showKeyFile", AddToEndSingleTagStrategy.class, view -> view.showKeyFile(name, hasPrivateKey));
    }

    @Override
    public void showPrivateKey(final String content) {
        run("showPrivateKey", AddToEndSingleTagStrategy.class, view -> view.showPrivateKey(content));
    }

    @Override
    public void showImportError() {
        run("showImportError", AddToEndSingleTagStrategy.class, view -> view.showImportError());
    }

    @Override
    public void showKeyTypeError(final String error) {
        // One-shot, unlike showNameError and showErrorMessage, so this error is not replayed.
        run("showKeyTypeError", OneExecutionStateStrategy.class, view -> view.showKeyTypeError(error));
    }

    @Override
    public void showKeyAdded() {
        run("showKeyAdded", AddToEndSingleTagStrategy.class, view -> view.showKeyAdded());
    }

    @Override
    public void showKeyOptions(final boolean visible, final String mSlugName, final Long mKeyId) {
        // The boxed id is forwarded unchanged, null included; as a one-shot the options are not
        // replayed.
        run("showKeyOptions", OneExecutionStateStrategy.class, view -> view.showKeyOptions(visible, mSlugName, mKeyId));
    }

    @Override
    public void showNameError(final String error) {
        run("showNameError", AddToEndSingleTagStrategy.class, view -> view.showNameError(error));
    }

    @Override
    public void showPrivateKeyEmpty() {
        run("showPrivateKeyEmpty", AddToEndSingleTagStrategy.class, view -> view.showPrivateKeyEmpty());
    }

    @Override
    public void showKeyCopied(final Long mKeyId) {
        run("showKeyCopied", AddToEndSingleTagStrategy.class, view -> view.showKeyCopied(mKeyId));
    }

    @Override
    public void dismissDialog() {
        // Kept rather than one-shot, so the latest dismissDialog runs again on a view attaching
        // later.
        run("dismissDialog", AddToEndSingleTagStrategy.class, view -> view.dismissDialog());
    }

    @Override
    public void showKeyModel(final SshKeyDBModel key) {
        run("showKeyModel", AddToEndSingleTagStrategy.class, view -> view.showKeyModel(key));
    }

    @Override
    public void setEncrypted(final boolean encrypted) {
        run("setEncrypted", AddToEndSingleTagStrategy.class, view -> view.setEncrypted(encrypted));
    }

    @Override
    public void showGroupKeys(final List groups, final String keyName) {
        // The raw List is passed through; as a one-shot it is not replayed, while updateGroups
        // below is kept.
        run("showGroupKeys", OneExecutionStateStrategy.class, view -> view.showGroupKeys(groups, keyName));
    }

    @Override
    public void showEmptyKeys() {
        run("showEmptyKeys", AddToEndSingleTagStrategy.class, view -> view.showEmptyKeys());
    }

    @Override
    public void hideLoading() {
        // Tag hideLoading only: it does not remove setLoadingVisible or showLoadingKeys, so replay
        // applies them in the order of their latest calls.
        run("hideLoading", AddToEndSingleTagStrategy.class, view -> view.hideLoading());
    }

    @Override
    public void finishScreen() {
        // One-shot: if no view is attached it waits and finishes the next view that attaches; once
        // delivered it is dropped, so a later view is not finished.
        run("finishScreen", OneExecutionStateStrategy.class, view -> view.finishScreen());
    }

    @Override
    public void showMenu() {
        run("showMenu", OneExecutionStateStrategy.class, view -> view.showMenu());
    }

    @Override
    public void showKeyDetails(final Long keyId) {
        run("showKeyDetails", AddToEndSingleTagStrategy.class, view -> view.showKeyDetails(keyId));
    }

    @Override
    public void hideContent() {
        run("hideContent", AddToEndSingleTagStrategy.class, view -> view.hideContent());
    }

    @Override
    public void updateGroups(final boolean canEdit, final List groups) {
        // Replaces only the previous updateGroups; the queue holds the list reference for replay.
        run("updateGroups", AddToEndSingleTagStrategy.class, view -> view.updateGroups(canEdit, groups));
    }

    @Override
    public void setPassphraseRequired(final boolean passphraseRequired) {
        run("setPassphraseRequired", OneExecutionStateStrategy.class, view -> view.setPassphraseRequired(passphraseRequired));
    }

    @Override
    public void showPublicKeyCopied() {
        run("showPublicKeyCopied", OneExecutionStateStrategy.class, view -> view.showPublicKeyCopied());
    }

    @Override
    public void setRetryVisible(final boolean visible) {
        run("setRetryVisible", AddToEndSingleTagStrategy.class, view -> view.setRetryVisible(visible));
    }

    @Override
    public void showRetry() {
        run("showRetry", AddToEndSingleTagStrategy.class, view -> view.showRetry());
    }

    @Override
    public void showGeneratingProgress() {
        run("showGeneratingProgress", AddToEndSingleTagStrategy.class, view -> view.showGeneratingProgress());
    }

    @Override
    public void showSuccess() {
        run("showSuccess", OneExecutionStateStrategy.class, view -> view.showSuccess());
    }

    @Override
    public void showKeyDeleted() {
        // One-shot: the deletion notice is shown once and not replayed.
        run("showKeyDeleted", OneExecutionStateStrategy.class, view -> view.showKeyDeleted());
    }

    @Override
    public void setActionsEnabled(final boolean enabled) {
        run("setActionsEnabled", AddToEndSingleTagStrategy.class, view -> view.setActionsEnabled(enabled));
    }

    @Override
    public void showDeleteConfirm() {
        run("showDeleteConfirm", OneExecutionStateStrategy.class, view -> view.showDeleteConfirm());
    }

    @Override
    public void setLoadingVisible(final boolean visible) {
        run("setLoadingVisible", AddToEndSingleTagStrategy.class, view -> view.setLoadingVisible(visible));
    }

    @Override
    public void showKeyInUse(final Long id) {
        run("showKeyInUse", AddToEndSingleTagStrategy.class, view -> view.showKeyInUse(id));
    }

    @Override
    public void showKeyList() {
        // showKeyList is one-shot but hideKeyList is kept. After hideKeyList, showKeyList and
        // recreation, only hideKeyList is replayed, so the list comes back hidden.
        run("showKeyList", OneExecutionStateStrategy.class, view -> view.showKeyList());
    }

    @Override
    public void hideKeyList() {
        run("hideKeyList", AddToEndSingleTagStrategy.class, view -> view.hideKeyList());
    }

    @Override
    public void setSelectAllEnabled(final boolean enabled) {
        run("setSelectAllEnabled", AddToEndSingleTagStrategy.class, view -> view.setSelectAllEnabled(enabled));
    }

    @Override
    public void showEmptyKeyGroups() {
        run("showEmptyKeyGroups", AddToEndSingleTagStrategy.class, view -> view.showEmptyKeyGroups());
    }

    @Override
    public void showKeyPair(final String publicKey, final String privateKey) {
        run("showKeyPair", OneExecutionStateStrategy.class, view -> view.showKeyPair(publicKey, privateKey));
    }

    @Override
    public void showFingerprintText(final String text) {
        run("showFingerprintText", OneExecutionStateStrategy.class, view -> view.showFingerprintText(text));
    }

    @Override
    public void showComment(final String comment) {
        run("showComment", AddToEndSingleTagStrategy.class, view -> view.showComment(comment));
    }

    @Override
    public void navigateToKey(final Long keyId) {
        // Kept rather than one-shot, so on replay a recreated view runs navigateToKey again with
        // the latest id.
        run("navigateToKey", AddToEndSingleTagStrategy.class, view -> view.navigateToKey(keyId));
    }

    @Override
    public void setKeyLoaded(final Long keyLoaded, final boolean loaded) {
        run("setKeyLoaded", AddToEndSingleTagStrategy.class, view -> view.setKeyLoaded(keyLoaded, loaded));
    }

    @Override
    public void selectKey(final long keyId) {
        // Primitive long, unlike the boxed ids elsewhere here, so null cannot be passed.
        run("selectKey", OneExecutionStateStrategy.class, view -> view.selectKey(keyId));
    }

    @Override
    public void showProgress() {
        // Same split as the key list: after showProgress then hideProgress, only hideProgress is
        // replayed. After hideProgress then showProgress, a recreated view still gets hideProgress
        // and no progress.
        run("showProgress", OneExecutionStateStrategy.class, view -> view.showProgress());
    }

    @Override
    public void hideProgress() {
        run("hideProgress", AddToEndSingleTagStrategy.class, view -> view.hideProgress());
    }

    @Override
    public void showKeyGenerationError() {
        // Kept, so the generation error is replayed to a recreated view until another
        // showKeyGenerationError call replaces it.
        run("showKeyGenerationError", AddToEndSingleTagStrategy.class, view -> view.showKeyGenerationError());
    }

    @Override
    public void showTag(final String tag) {
        run("showTag", AddToEndSingleTagStrategy.class, view -> view.showTag(tag));
    }

    @Override
    public void setGenerateEnabled(final boolean enabled) {
        run("setGenerateEnabled", AddToEndSingleTagStrategy.class, view -> view.setGenerateEnabled(enabled));
    }

    @Override
    public void showFingerprint() {
        run("showFingerprint", AddToEndSingleTagStrategy.class, view -> view.showFingerprint());
    }

    @Override
    public void showExportSuccess() {
        run("showExportSuccess", AddToEndSingleTagStrategy.class, view -> view.showExportSuccess());
    }

    @Override
    public void showCancel() {
        run("showCancel", OneExecutionStateStrategy.class, view -> view.showCancel());
    }

    @Override
    public void setShareEnabled(final boolean enabled) {
        run("setShareEnabled", AddToEndSingleTagStrategy.class, view -> view.setShareEnabled(enabled));
    }

    @Override
    public void setOptionsVisible(final boolean visible, final boolean enabled) {
        // Both flags travel in one command; a later call replaces the earlier pair as a whole.
        run("setOptionsVisible", AddToEndSingleTagStrategy.class, view -> view.setOptionsVisible(visible, enabled));
    }

    @Override
    public void showKeys(final List<ListItem> keys) {
        // The queued lambda holds this list reference and replays it as is.
        run("showKeys", AddToEndSingleTagStrategy.class, view -> view.showKeys(keys));
    }

    @Override
    public void showFilePath(final String filepath) {
        run("showFilePath", AddToEndSingleTagStrategy.class, view -> view.showFilePath(filepath));
    }

    @Override
    public void openKeyChooser() {
        run("openKeyChooser", OneExecutionStateStrategy.class, view -> view.openKeyChooser());
    }

    @Override
    public void showAddSshKeySheet() {
        run("showAddSshKeySheet", OneExecutionStateStrategy.class, view -> view.showAddSshKeySheet());
    }

    @Override
    public void showAddCertificateSheet() {
        run("showAddCertificateSheet", OneExecutionStateStrategy.class, view -> view.showAddCertificateSheet());
    }

    @Override
    public void showWarningDialog() {
        run("showWarningDialog", OneExecutionStateStrategy.class, view -> view.showWarningDialog());
    }

    @Override
    public void showConfirmationDialog() {
        run("showConfirmationDialog", OneExecutionStateStrategy.class, view -> view.showConfirmationDialog());
    }

    @Override
    public void copyCertificateToClipboard(final String certificate) {
        // One-shot, so the certificate is copied once per call, not again when a view is
        // recreated.
        run("copyCertificateToClipboard", OneExecutionStateStrategy.class, view -> view.copyCertificateToClipboard(certificate));
    }

    @Override
    public void openOnboarding() {
        run("openOnboarding", OneExecutionStateStrategy.class, view -> view.openOnboarding());
    }

    @Override
    public void showPrivateKeyMenu() {
        run("showPrivateKeyMenu", OneExecutionStateStrategy.class, view -> view.showPrivateKeyMenu());
    }

    @Override
    public void sharePublicKey(final String publicKey) {
        run("sharePublicKey", OneExecutionStateStrategy.class, view -> view.sharePublicKey(publicKey));
    }

    @Override
    public void concealPublicKey() {
        // Kept under its own tag; a later showPublicKey has another tag and does not remove it, so
        // replay runs both in the order of their latest calls.
        run("concealPublicKey", AddToEndSingleTagStrategy.class, view -> view.concealPublicKey());
    }

    @Override
    public void concealPrivateKey() {
        // Same as concealPublicKey, under its own tag.
        run("concealPrivateKey", AddToEndSingleTagStrategy.class, view -> view.concealPrivateKey());
    }

    @Override
    public void hideKeyboard() {
        run("hideKeyboard", OneExecutionStateStrategy.class, view -> view.hideKeyboard());
    }

    @Override
    public void showKeysList() {
        run("showKeysList", AddToEndSingleTagStrategy.class, view -> view.showKeysList());
    }

    @Override
    public void showPassphraseError(final String text) {
        // One-shot, unlike showNameError, so a recreated view does not show this error again.
        run("showPassphraseError", OneExecutionStateStrategy.class, view -> view.showPassphraseError(text));
    }

    @Override
    public void openPrivateKeyPaste() {
        run("openPrivateKeyPaste", OneExecutionStateStrategy.class, view -> view.openPrivateKeyPaste());
    }

    @Override
    public void openCertificatePaste() {
        run("openCertificatePaste", OneExecutionStateStrategy.class, view -> view.openCertificatePaste());
    }

    @Override
    public void openGenerateKey() {
        run("openGenerateKey", OneExecutionStateStrategy.class, view -> view.openGenerateKey());
    }

    @Override
    public void openExportPublicKey() {
        run("openExportPublicKey", OneExecutionStateStrategy.class, view -> view.openExportPublicKey());
    }

    @Override
    public void showPassphraseInfo() {
        run("showPassphraseInfo", AddToEndSingleTagStrategy.class, view -> view.showPassphraseInfo());
    }

    @Override
    public void openVaultSelector(final Long encryptedWith) {
        // The boxed vault id is forwarded unchanged, null included.
        run("openVaultSelector", OneExecutionStateStrategy.class, view -> view.openVaultSelector(encryptedWith));
    }

    @Override
    public void showKeyGenerationOptions(final boolean encryptionAllowed) {
        run("showKeyGenerationOptions", AddToEndSingleTagStrategy.class, view -> view.showKeyGenerationOptions(encryptionAllowed));
    }

    @Override
    public void showKeyDetailsInfo() {
        run("showKeyDetailsInfo", AddToEndSingleTagStrategy.class, view -> view.showKeyDetailsInfo());
    }

    @Override
    public void openHostsList() {
        // One-shot, so the host list is opened once per call and not on replay.
        run("openHostsList", OneExecutionStateStrategy.class, view -> view.openHostsList());
    }
}
