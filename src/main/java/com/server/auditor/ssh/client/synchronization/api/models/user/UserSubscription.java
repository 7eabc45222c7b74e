package com.server.auditor.ssh.client.synchronization.api.models.user;

import qd.a_2;
import qd.c_2;

/**
 * Subscription times from the server, kept as raw strings with no parsing done here.
 */
public class UserSubscription {

    @a_2
    @c_2("now")
    private String mServerTime;
    @a_2
    @c_2("valid_until")
    private String mValidUntil;
    @a_2
    @c_2("updated_at")
    private String mUpdateAt;

    public UserSubscription() {
    }

    public String getServerTime() {
        return mServerTime;
    }

    public String getValidUntil() {
        return mValidUntil;
    }

    public String getUpdatedAt() {
        return mUpdateAt;
    }

}
