package com.server.auditor.ssh.client.contracts.views.biometrickeys;

import com.server.auditor.ssh.client.database.models.SshKeyDBModel;

import moxy.MvpView;

/**
 * The biometric key generation screen's view (in no file; written from GenerateBiometricKeyScreen's
 * overrides, which say what each member does).
 */
public interface BiometricKeyEditView extends MvpView {

    /** Sets the screen up: title, buttons, title field watcher, the note's documentation link. */
    void closeDialog();

    /** The generate buttons are enabled. */
    void setPasswordVisible(boolean visible);

    /** The "no biometrics enrolled" notice is shown and the title field locked. */
    void setKeyGenEnabled(boolean enabled);

    /** The generation progress dialog. */
    void showEmptyPasswordError();

    /** The generation progress dialog is closed. */
    void hideKeyDetails();

    void showKeyModel(SshKeyDBModel sshKey);

    /** Biometric keys can't be made on this device. */
    void showKeyDeleted();

    /** The key could not be made with the biometrics given. */
    void showCopiedMessage();

    /** The screen ends. */
    void showUnlockPrompt();

    /** The documentation link opens. */
    void hideProgress();

    void showErrorRes(int resId);

    void showEmptyState();

    void onTitleCleared();
}
