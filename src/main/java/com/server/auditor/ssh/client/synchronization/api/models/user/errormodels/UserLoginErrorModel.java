package com.server.auditor.ssh.client.synchronization.api.models.user.errormodels;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * The server's refusal of a request that proves the account's password again (a change of the
 * password): the two-factor code's errors, and whether signing in is blocked for the account.
 */
@Keep
public class UserLoginErrorModel extends AuthyTokenErrorModel {

    @SerializedName("auth_blocked")
    private boolean mAuthBlocked;

    public boolean isAuthBlocked() {
        return mAuthBlocked;
    }
}
