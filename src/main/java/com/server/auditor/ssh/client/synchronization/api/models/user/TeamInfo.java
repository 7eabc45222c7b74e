/*
 * Read-only view of a team's name, owner, member count and slot count taken from JSON. It has no
 * setters or explicit constructor, so Gson fills the fields directly.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TeamInfo {

    @Expose
    @SerializedName("name")
    private String mName;

    /**
     * Boxed, so a missing "members_count" key stays null rather than becoming 0.
     */
    @Expose
    @SerializedName("members_count")
    private Integer mMembersCount;

    @Expose
    @SerializedName("slots_count")
    private Integer mSlotsCount;

    @Expose
    @SerializedName("owner")
    private String mOwner;

    public Integer getMembersCount() {
        return mMembersCount;
    }

    public String getName() {
        return mName;
    }

    public String getOwner() {
        return mOwner;
    }

    public Integer getSlotsCount() {
        return mSlotsCount;
    }
}
