/*
 * A plain holder for this device's registration. Callers fill it through the setters, and Gson
 * writes every field under the snake_case key in its @SerializedName, read straight from the
 * field. Because of that, mobileType and active reach the JSON even though they have setters and
 * no getters.
 */
package com.server.auditor.ssh.client.synchronization.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * This device as it is registered with the account.
 */
public class MobileDevice {

    @SerializedName("name")
    private String name;
    @SerializedName("sub_name")
    private String subName;
    @SerializedName("token")
    private String token;
    @SerializedName("push_token")
    private String pushToken;
    @SerializedName("mobile_type")
    private String mobileType;
    @SerializedName("os_version")
    private String osVersion;
    @SerializedName("app_version")
    private String appVersion;
    /**
     * Boxed, so it stays null until setActive is called rather than defaulting to false.
     */
    @SerializedName("is_active")
    private Boolean active;

    public void setName(String name) {
        this.name = name;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    /**
     * Set only here and read back only through Gson's field access, since no getter exists for it.
     */
    public void setMobileType(String mobileType) {
        this.mobileType = mobileType;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    // account: the values the gRPC sign-in sends as its device info

    public String getName() {
        return name;
    }

    public String getSubName() {
        return subName;
    }

    public String getToken() {
        return token;
    }

    public String getPushToken() {
        return pushToken;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }
}
