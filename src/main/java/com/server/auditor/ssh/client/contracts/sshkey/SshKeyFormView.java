/*
 * Declares the Moxy view callbacks for an SSH key form: the shown key pair, errors and messages,
 * progress, save outcome, export dialog and closing.
 */
package com.server.auditor.ssh.client.contracts.sshkey;

import moxy.MvpView;

public interface SshKeyFormView extends MvpView {

    void clearErrors();

    void showProgress();

    void showSaveSuccess();

    void setPublicKeyVisible(boolean flag);

    void showValidationError();

    void showKeyPair(String privateKey, String publicKey);

    void closeScreen();

    void showNameError();

    void showMessage(String message);

    void hideProgress();

    void showExportDialog();
}
