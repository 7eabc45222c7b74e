/*
 * Declares what a presenter can ask an email login screen to do: toggle progress, clear or show
 * email errors, open help, and move on after authentication.
 */
package com.server.auditor.ssh.client.contracts.account;

import com.server.auditor.ssh.client.help.HelpArticle;
import com.server.auditor.ssh.client.models.account.EmailAuthentication;

import moxy.MvpView;

public interface EmailLoginView extends MvpView {
    void clearErrors();
    void showProgress();
    void hideProgress();

    void showNextStep();

    void showEmailError(String error);

    void showHelpArticle(HelpArticle helpArticle);

    void showAuthentication(EmailAuthentication auth);
}
