package com.server.auditor.ssh.client.synchronization.api.submodels;

import serialization.SerializeField;
import serialization.SerializedKey;

/**
 * Holds a server-side id, which is not the local database row id.
 */
public class WithRecourseId {

    @SerializeField
    @SerializedKey("id")
    protected int mId;

    public int getId() {
        return mId;
    }
}
