/*
 * Contract a presenter drives through Moxy for an SSH key edit form. It fills the form from
 * EditKeyData, toggles form, password, save, hint, loading and floating-button state, and reports
 * key or per-field errors, messages, help and success.
 */
package com.server.auditor.ssh.client.contracts;

import com.server.auditor.ssh.client.navigation.sshkey.EditKeyData;
import com.server.auditor.ssh.client.widget.ProgressButton;

import com.server.auditor.ssh.client.help.HelpArticle;

import moxy.MvpView;

public interface SshKeyEditView extends MvpView {
    void clearInput();
    void finish();
    void setFormEnabled(boolean enabled);
    void showKeyError(String message);
    void setProgressButtonState(ProgressButton.ProgressButtonState state);
    void showSuccess();
    void showMessage(String message);
    void setFabVisible(boolean visible);
    void setLoadingVisible(boolean visible);
    void setHintVisible(boolean visible);
    void setPasswordEnabled(boolean enabled);
    void setPasswordVisible(boolean visible);
    /**
     * An error message is passed alongside the key data in the same call.
     */
    void fillKeyForm(EditKeyData keyInfo, String errorMessage);
    void showHint(HelpArticle helpArticle);
    void showFieldError(String field, String message);
    void setSaveEnabled(boolean enabled);
    void clearFields();
}
