/*
 * Declares a smaller key screen contract: name display, key chooser, empty and error states, save
 * feedback, delete visibility, loading and closing the dialog.
 */
package com.server.auditor.ssh.client.contracts.sshkey;

import moxy.MvpView;

public interface SshKeyView extends MvpView {

    void showKeyName(String keyName);

    void showKeyChooser();

    void showEmptyView();

    void showError(String message);

    void showSaveSuccess();

    void setDeleteVisible(boolean visible);

    void hideLoading();

    void closeDialog();
}
