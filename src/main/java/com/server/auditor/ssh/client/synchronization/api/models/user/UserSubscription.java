/*
 * Holds three strings that Gson fills from the JSON keys now, valid_until and updated_at. They are
 * exposed through getters only, with no setters and no Parcel support.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserSubscription {

    @Expose
    @SerializedName("now")
    private String mServerTime;
    @Expose
    @SerializedName("valid_until")
    private String mValidUntil;
    @Expose
    @SerializedName("updated_at")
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
