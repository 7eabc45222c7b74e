/*
 * Moxy view contract whose presenter can send it back, move it on to the password unlock step, or
 * set it up from an encoded public key text.
 */
package com.server.auditor.ssh.client.contracts.account;

import com.server.auditor.ssh.client.models.account.AuthenticationModel;

import moxy.MvpView;

public interface AccountStartView extends MvpView {
    void navigateBack();
    void navigateToUnlockWithPassword(int login_type, AuthenticationModel model, boolean has_password, boolean is_sync);
    void initViews(String encoded_public_key);
}
