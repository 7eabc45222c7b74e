package com.server.auditor.ssh.client.synchronization.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * The fields every shareable bulk sync payload carries: the row's local id, its server id, when
 * it last changed and the vault it is encrypted with.
 */
public class CommonBulkShareable {

    @SerializedName("local_id")
    private Long localId;

    @SerializedName("id")
    private long remoteId;

    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("encrypted_with")
    private Long encryptedWith;

    public CommonBulkShareable(Long localId, long remoteId, String updatedAt, Long encryptedWith) {
        this.localId = localId;
        this.remoteId = remoteId;
        this.updatedAt = updatedAt;
        this.encryptedWith = encryptedWith;
    }

    public Long getLocalId() {
        return localId;
    }

    public long getRemoteId() {
        return remoteId;
    }
}
