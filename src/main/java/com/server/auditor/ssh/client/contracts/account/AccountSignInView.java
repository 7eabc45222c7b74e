/*
 * Declares the sign-in screen's view contract: opening the sign-in chooser, going back, and
 * setting up its views from one text value.
 */
package com.server.auditor.ssh.client.contracts.account;

import com.server.auditor.ssh.client.models.account.AuthenticationModel;

import moxy.MvpView;

public interface AccountSignInView extends MvpView {

    void navigateSignInChooser(int domainId, AuthenticationModel authenticationModel, boolean isEditAccount, boolean isFromSettings);

    void navigateBack();

    void initViews(String s);
}
