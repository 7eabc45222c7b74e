/*
 * Adds a "username" error list to the authy token model. getUsernameErrorMessage returns its first
 * entry, or "" when the list is null or empty.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user.errormodels;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ChangeUserNameErrorModel extends AuthyTokenErrorModel {

    @SerializedName("username")
    private List<String> mUsername;

    public String getUsernameErrorMessage() {
        if (mUsername != null && !mUsername.isEmpty()) {
            return mUsername.get(0);
        } else {
            return "";
        }
    }
}
