/*
 * Moxy view contract for a single SSH key dialog: showing or hiding the key model, the unlock
 * prompt, deletion, password visibility, and errors by resource id.
 */
package com.server.auditor.ssh.client.contracts.views.biometrickeys;

import com.server.auditor.ssh.client.database.models.SshKeyDBModel;

import moxy.MvpView;

public interface BiometricKeyView extends MvpView {
    void closeDialog();

    void showKeyDeleted();

    void showUnlockPrompt();

    void showKeyModel(SshKeyDBModel keyModel);

    void showErrorRes(int errorRes);

    void hideKeyDetails();

    void setKeyGenEnabled(boolean enabled);

    void showEmptyPasswordError();

    void setPasswordVisible(boolean visible);

    void showCopiedMessage();

    void hideProgress();
}
