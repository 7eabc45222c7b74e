package com.server.auditor.ssh.client.synchronization.api.models.ssh.key;

import com.google.gson.annotations.SerializedName;

/**
 * An SSH key as the server sends it in full; only its server id is read here.
 */
public class SshKeyFullData {

    @SerializedName("id")
    private int id;

    public final int getId() {
        return id;
    }
}
