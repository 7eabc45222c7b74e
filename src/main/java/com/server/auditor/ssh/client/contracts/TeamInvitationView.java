/*
 * Navigable view contract for a form that invites someone to a team: it shows progress, invitation
 * details, errors, messages, success or help, and enables or disables its button.
 */
package com.server.auditor.ssh.client.contracts;

import com.server.auditor.ssh.client.help.HelpArticle;

public interface TeamInvitationView extends NavigableView {

    void resetForm();

    void showProgress();

    void showInvitationDetails(String email, String password, String teamName, String teamRole);

    void hideProgress();

    void showError(String message);

    void showSuccess();

    void close();

    void enableButton();

    void showMessage(String message);

    void showHelp(HelpArticle helpArticle);

    void disableButton();

    void setLoading(boolean isLoading);

}
