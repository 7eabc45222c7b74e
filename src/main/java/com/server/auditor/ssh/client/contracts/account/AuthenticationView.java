/*
 * Screen operations a presenter drives during account authentication: advancing to a setup step,
 * going back, and filling views from a login.
 */
package com.server.auditor.ssh.client.contracts.account;

import com.server.auditor.ssh.client.models.account.AuthenticationModel;

import moxy.MvpView;

public interface AuthenticationView extends MvpView {
    void navigateToSetupTalmeLio(int index, AuthenticationModel authentication, boolean mTapToGoBack, boolean isEmailVerified);

    void navigateBack();

    void initViews(String login);
}
