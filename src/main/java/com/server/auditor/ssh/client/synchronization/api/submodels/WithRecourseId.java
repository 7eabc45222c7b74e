/*
 * Base for Gson models whose JSON carries a numeric "id". If the key is absent, the id stays at
 * the int default of 0.
 */
package com.server.auditor.ssh.client.synchronization.api.submodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WithRecourseId {

    @Expose
    @SerializedName("id")
    protected int mId;

    public int getId() {
        return mId;
    }
}
