/*
 * Holds one multikey from a bulk sync response as Gson fills it: server and local ids, update
 * time, sharing state, and the name, username and content strings. Any key missing from the JSON
 * leaves its field null, or 0 for id.
 */
package com.server.auditor.ssh.client.synchronization.api.models.ssh.key.multi;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.Shareable;
import com.server.auditor.ssh.client.synchronization.api.models.CryptoErrorInterface;
import crypto.DecryptableField;
import crypto.EncryptedField;

/**
 * A multikey as the server sends it in a bulk response.
 */
public class MultiKeyFullData implements Shareable, CryptoErrorInterface {

    @SerializedName("local_id")
    private Long localId;

    @SerializedName("id")
    private int id;

    @SerializedName("updated_at")
    private String updatedAt;

    /**
     * A Boolean, so getShared returns null when is_shared is missing; unboxing it without a check
     * would throw.
     */
    @SerializedName("is_shared")
    private Boolean isShared;

    @SerializedName("encrypted_with")
    public Long encryptedWith;

    @EncryptedField
    @SerializedName("name")
    public String name;

    @EncryptedField
    @SerializedName("username")
    public String username;

    @DecryptableField
    @SerializedName("content")
    public String content;

    @Override
    public int getId() {
        return id;
    }

    public Long getLocalId() {
        return localId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    @Override
    public Boolean getShared() {
        return isShared;
    }

    @Override
    public Long getEncryptedWith() {
        return encryptedWith;
    }

    /** Sent as the user's own again: no longer shared, in no vault's key. */
    @Override
    public void resetSharingBeforeSync() {
        isShared = false;
        encryptedWith = null;
    }

    /**
     * Gives the same server id as getId, widened from int to long: id 42 returns 42L.
     */
    public long getRemoteId() {
        return id;
    }
}
