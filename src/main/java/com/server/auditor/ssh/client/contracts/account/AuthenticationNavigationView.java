/*
 * Declares what a presenter can ask an authentication screen to do: go back, open master password
 * entry with an email authentication, and set up its views with a username.
 */
package com.server.auditor.ssh.client.contracts.account;

import com.server.auditor.ssh.client.models.account.EmailAuthentication;

import moxy.MvpView;

public interface AuthenticationNavigationView extends MvpView {
    void navigateBack();
    void navigateMasterPasswordEnterPassword(EmailAuthentication auth);
    void initViews(String username);
}
