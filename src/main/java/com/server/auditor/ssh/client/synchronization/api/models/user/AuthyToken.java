/*
 * Request body that holds one token, which Gson writes under the key "authy_token". The setter
 * lets a caller reuse the object with a new value.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user;

import com.google.gson.annotations.SerializedName;

public class AuthyToken {
    @SerializedName("authy_token")
    private String mAuthyToken;

    public AuthyToken(String authyToken) {
        mAuthyToken = authyToken;
    }

    public String getAuthyToken() {
        return mAuthyToken;
    }

    public void setAuthyToken(String authyToken) {
        mAuthyToken = authyToken;
    }
}
