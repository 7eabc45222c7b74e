package com.server.auditor.ssh.client.contracts.views.biometrickeys;

import com.server.auditor.ssh.client.database.models.SshKeyDBModel;

import java.util.List;

import moxy.MvpView;

/**
 * View contract for the biometric key editor. The presenter drives each visible state through
 * these calls and decides their order.
 */
public interface BiometricKeyEditorView extends MvpView {
    void showEmptyKeys();

    void showKeyDetails(String localId, String password, String name, boolean isEditMode);

    void hideRename();

    /**
     * identityId is a boxed Long, so callers may pass null.
     */
    void showKeyImported(boolean isFingerPrintSessionValid, String localId, Long identityId);

    void showPassphraseError(String passphrase);

    void showSavedMessage(String title, String message);

    void setLoadingVisible(boolean visible);

    void setSaveButtonEnabled(boolean enabled);

    void showKeyInfo(SshKeyDBModel model);

    void setEditMode(boolean editable);

    void showGenerateKeyDialog();

    void showKeyList();

    void hideKeyList();

    void setNotificationEnabled(boolean enabled);

    void setBiometricEnabled(boolean enabled);

    /**
     * Sets both toggles in one call, where setBiometricEnabled and setNotificationEnabled each set
     * only one.
     */
    void setToggleStates(boolean biometricEnabled, boolean notificationEnabled);

    void setFingerprintEnabled(boolean enabled);

    void showKeys(List<SshKeyDBModel> keys);

    void hideKeyGenerationProgress();

    void showRename();

    void showKeyPassword(String password);

    /**
     * keyId is a boxed Long and may be null, unlike the primitive id in showKeyIdDeleted.
     */
    void showSelectedKey(Long keyId);

    void setToggleEnabled(boolean enabled);

    void setKeyGenerated();

    void showKeyPair(final String position, final String negativeAction);

    void showKeyRemoved();

    void closeScreen();

    void showBiometricError();

    void showKeyIdDeleted(long id);

    void showBiometricPrompt();

    void showDeleteConfirm();

    void showKeyPasswordDialog();

    void showNoBiometricSupport();
}
