/*
 * Declares what a screen must offer to show, import, generate, edit and export an SSH key: setters
 * for field visibility and enabled state, content display, errors and confirmations, progress, and
 * navigation requests. Methods with empty default bodies are optional, so an implementation that
 * doesn't override one ignores the call, while each abstract method must be implemented. Key ids
 * mostly travel as boxed Long, which admits null.
 */
package com.server.auditor.ssh.client.contracts.sshkey;

import com.server.auditor.ssh.client.database.models.SshKeyDBModel;

import java.util.List;

import app.groups.ListItem;
import app.keys.KeyType;
import moxy.MvpView;

/**
 * A key view that displays key details.
 */
public interface SshKeyDetailView extends MvpView {

    default void showLoadingKeys() {
    }

    void setImportOptions(boolean isTwoPaneMode, boolean isFullScreen);

    void clearFields();

    void setExportEnabled(boolean enabled);

    void setFingerprintVisible(boolean visible);

    void setPublicKeyVisible(boolean visible);

    void setPassphraseVisible(boolean visible);

    void setKeyNameVisible(boolean visible);

    /**
     * Both toggles arrive in one call, so they are set together rather than one at a time.
     */
    void setToggles(boolean showPassphrase, boolean displayFullWidth);

    void setKeyType(KeyType k);

    void showKeyType(KeyType keyType);

    void showPublicKey(String publicKey);

    void showPassword(String password);

    void showDescription(String title);

    void showTitle(String title);

    default void showErrorMessage(String message) {
    }

    void showKeyFile(String name, boolean hasPrivateKey);

    /**
     * The final modifier on an interface parameter binds nothing, so implementations may declare
     * it non-final.
     */
    void showPrivateKey(final String content);

    void showImportError();

    void showKeyTypeError(final String error);

    default void showKeyAdded() {
    }

    /**
     * Passes visibility together with the slug and key id, so a single call carries the flag and
     * which key it concerns.
     */
    void showKeyOptions(boolean visible, String mSlugName, Long mKeyId);

    void showNameError(final String error);

    default void showPrivateKeyEmpty() {
    }

    void showKeyCopied(Long mKeyId);

    void dismissDialog();

    void showKeyModel(SshKeyDBModel key);

    void setEncrypted(boolean encrypted);

    /**
     * groups is a raw List, as in updateGroups, so any element type compiles and implementations
     * must cast elements themselves; showKeys is the only method here that takes a typed list.
     */
    void showGroupKeys(final List groups, final String keyName);

    void showEmptyKeys();

    void hideLoading();

    default void finishScreen() {
    }

    void showMenu();

    void showKeyDetails(Long keyId);

    default void hideContent() {
    }

    void updateGroups(boolean canEdit, List groups);

    void setPassphraseRequired(boolean passphraseRequired);

    void showPublicKeyCopied();

    void setRetryVisible(boolean visible);

    void showRetry();

    default void showGeneratingProgress() {
    }

    void showSuccess();

    void showKeyDeleted();

    void setActionsEnabled(boolean enabled);

    void showDeleteConfirm();

    void setLoadingVisible(boolean visible);

    void showKeyInUse(Long id);

    void showKeyList();

    default void hideKeyList() {
    }

    void setSelectAllEnabled(boolean enabled);

    default void showEmptyKeyGroups() {
    }

    /**
     * Takes both halves of the key pair in one call.
     */
    void showKeyPair(String publicKey, String privateKey);

    void showFingerprintText(String text);

    void showComment(String comment);

    void navigateToKey(Long keyId);

    /**
     * Pairs a Long id with a loaded flag, so one call can mark a key as loaded or not loaded.
     */
    void setKeyLoaded(Long keyLoaded, boolean loaded);

    /**
     * Takes a primitive long, unlike the other id methods, so passing a null Long here throws
     * NullPointerException on unboxing at the call site.
     */
    void selectKey(long keyId);

    void showProgress();

    void hideProgress();

    default void showKeyGenerationError() {
    }

    void showTag(String tag);

    void setGenerateEnabled(boolean enabled);

    void showFingerprint();

    default void showExportSuccess() {
    }

    void showCancel();

    void setShareEnabled(boolean enabled);

    /**
     * The two flags are independent, so the options can be shown yet disabled.
     */
    void setOptionsVisible(boolean visible, boolean enabled);

    /**
     * The rows of the hosts the key is attached to.
     */
    void showKeys(List<ListItem> keys);

    void showFilePath(String filepath);

    void openKeyChooser();

    void showAddSshKeySheet();

    void showAddCertificateSheet();

    void showWarningDialog();

    void showConfirmationDialog();

    // Written from the screen's overrides and the presenter's calls (the key editor's join).

    void copyCertificateToClipboard(String certificate);

    void openOnboarding();

    void showPrivateKeyMenu();

    void sharePublicKey(String publicKey);

    void concealPublicKey();

    void concealPrivateKey();

    void hideKeyboard();

    void showKeysList();

    /** Text that is no certificate: the certificate paste screen opens with it. */
    void showPassphraseError(String text);

    void openPrivateKeyPaste();

    void openCertificatePaste();

    // Called by the presenter; their screens (key generation from the editor, public key export,
    // passphrase and key details help, the editor's vault sheet, the key's host selector) are in
    // no file, so no screen shows them yet.

    default void openGenerateKey() {
    }

    default void openExportPublicKey() {
    }

    default void showPassphraseInfo() {
    }

    /**
     * encryptedWith is boxed, so callers may pass null.
     */
    default void openVaultSelector(Long encryptedWith) {
    }

    default void showKeyGenerationOptions(boolean encryptionAllowed) {
    }

    default void showKeyDetailsInfo() {
    }

    default void openHostsList() {
    }
}
