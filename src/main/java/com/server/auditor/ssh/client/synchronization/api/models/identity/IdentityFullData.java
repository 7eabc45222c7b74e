package com.server.auditor.ssh.client.synchronization.api.models.identity;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;

/**
 * An identity as the server sends it in full: its server id and its SSH key as a server id, or
 * null.
 */
public class IdentityFullData {

    @SerializedName("id")
    private int id;

    @SerializedName("ssh_key")
    private WithRecourseId sshKeyId;

    public final int getId() {
        return id;
    }

    public final WithRecourseId getSshKeyId() {
        return sshKeyId;
    }
}
