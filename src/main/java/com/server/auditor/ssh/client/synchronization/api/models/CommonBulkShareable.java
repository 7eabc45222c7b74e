package com.server.auditor.ssh.client.synchronization.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * The fields every shareable bulk sync payload carries: the row's local id, its server id, when
 * it last changed and the vault it is encrypted with.
 */
public class CommonBulkShareable {

    /** The defaults of the bulk models' constructors. */
    public static final Companion Companion = new Companion();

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

    public Long getEncryptedWith() {
        return encryptedWith;
    }

    public static final class Companion {

        private Companion() {
        }

        /** The update time of an item the server has not dated yet. */
        public String getDefaultUpdatedAt() {
            return "1970-01-01T00:00:00";
        }
    }
}
