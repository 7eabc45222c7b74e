/*
 * Declares an account screen's view contract: error text, opening the sign-in chooser with the
 * same four arguments as AccountSignInView, going back, progress and loading indicators, and help
 * articles.
 */
package com.server.auditor.ssh.client.contracts.account;

import com.server.auditor.ssh.client.help.HelpArticle;
import com.server.auditor.ssh.client.models.account.AuthenticationModel;

import moxy.MvpView;

public interface AccountView3 extends MvpView {

    void showError(String message);
    void showSignInChooser(int domainId, AuthenticationModel authenticationModel, boolean isEditAccount, boolean isFromSettings);
    void navigateBack();
    void showProgress();
    void hideProgress();
    void showHelp(HelpArticle helpArticle);
    void showLoading();
}
