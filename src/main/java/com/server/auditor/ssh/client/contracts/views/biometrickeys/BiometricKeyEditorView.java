/*
 * Moxy view contract for a screen that lists, generates, imports, edits, renames and deletes SSH
 * keys, with biometric prompts and errors, notification and biometric toggles, and certificates.
 * Members with empty default bodies are optional for implementers; the others must be implemented.
 */
package com.server.auditor.ssh.client.contracts.views.biometrickeys;

import com.server.auditor.ssh.client.database.models.SshKeyDBModel;

import app.groups.ListItem;

import java.util.List;

import moxy.MvpView;

public interface BiometricKeyEditorView extends MvpView {
    /**
     * An empty default body means that a view which does not override this ignores the call, so a
     * presenter calling it has no visible effect there.
     */
    default void showEmptyKeys() {}

    void showKeyDetails(String localId, String password, String name, boolean isEditMode);

    void hideRename();

    void showKeyImported(boolean isFingerPrintSessionValid, String localId, Long identityId);

    default void showPassphraseError(String passphrase) {}

    void showSavedMessage(String title, String message);

    void setLoadingVisible(boolean visible);

    void setSaveButtonEnabled(boolean enabled);

    void showKeyInfo(SshKeyDBModel model);

    void setEditMode(boolean editable);

    void showGenerateKeyDialog();

    default void showKeyList() {}

    default void hideKeyList() {}

    void setNotificationEnabled(boolean enabled);

    void setBiometricEnabled(boolean enabled);

    /**
     * Sets both toggle states in one call, alongside the single-toggle setters above.
     */
    void setToggleStates(boolean biometricEnabled, boolean notificationEnabled);

    void setFingerprintEnabled(boolean enabled);

    void showKeys(List<ListItem> keys);

    default void hideKeyGenerationProgress() {}

    default void showRename() {}

    default void showKeyPassword(String password) {}

    /**
     * Takes a boxed Long, so a null key id can be passed.
     */
    void showSelectedKey(Long keyId);

    default void setToggleEnabled(boolean enabled) {}

    void setKeyGenerated(boolean visible);

    void showKeyPair(final String position, final String negativeAction);

    void showKeyRemoved();

    void closeScreen();

    void showBiometricError();

    void showKeyIdDeleted(long id);

    void showBiometricPrompt();

    default void showDeleteConfirm() {}

    default void showKeyPasswordDialog() {}

    void showNoBiometricSupport();

    // The editor screen's own members that no member above names (BiometricKeyEditorScreen); the
    // defaults are the ones no presenter call reaches.

    void showDeleteKeyDialog();

    void showShortPublicKey();

    void showAddCertificateOptions();

    /**
     * The certificate group mixes required members with no-op defaults; only setCertificate,
     * showAddCertificateOptions and showPublicKeyMenu must be implemented.
     */
    default void copyCertificate(String certificate) {}

    default void openCertificatePaste(boolean isUpgradeRequired, String title, Long sshKeyId) {}

    default void selectIdentity(Long identityId) {}

    void setCertificate(String certificate);

    void showPublicKeyMenu();

    default void showTitleRequiredError() {}

    default void showTitleExistsError() {}

    void showLagView();

    void hideEmptyKeys();
}
