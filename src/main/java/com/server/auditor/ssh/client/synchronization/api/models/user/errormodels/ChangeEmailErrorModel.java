/*
 * Extends the authy token error model with the "email" and "password" message lists that Gson
 * maps. Each list is read through its first message.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user.errormodels;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.SerializedName;

@Keep
public class ChangeEmailErrorModel extends AuthyTokenErrorModel {

    @SerializedName("email")
    private List<String> mEmail;

    @SerializedName("password")
    private List<String> mPassword;

    /**
     * Returns the first email error, or an empty string when the list is null or empty, so callers
     * never get null.
     */
    public String getEmailErrorMessage() {
        if (mEmail != null && !mEmail.isEmpty()) {
            return mEmail.get(0);
        } else {
            return "";
        }
    }

    public String getPasswordErrorMessage() {
        if (mPassword != null && !mPassword.isEmpty()) {
            return mPassword.get(0);
        } else {
            return "";
        }
    }
}
