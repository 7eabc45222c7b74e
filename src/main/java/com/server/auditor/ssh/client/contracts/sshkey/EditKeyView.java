/*
 * Declares the Moxy view callbacks a presenter drives while editing an SSH key: its shown details,
 * which controls are visible or enabled, progress, name errors and leaving the screen.
 */
package com.server.auditor.ssh.client.contracts.sshkey;

import com.server.auditor.ssh.client.navigation.sshkey.EditKeyData;

import moxy.MvpView;

public interface EditKeyView extends MvpView {

    void showProgress();

    void showSelectedItems(Integer[] positions);

    void setPassphraseVisible(boolean flag);

    void setSaveEnabled(boolean isEnabled);

    void closeScreen();

    void setKeyGenerationEnabled(boolean isEnabled);

    void navigateBack();

    void showKeyDetails(EditKeyData data, String sshKeyString);

    void showKeyNameError();
}
