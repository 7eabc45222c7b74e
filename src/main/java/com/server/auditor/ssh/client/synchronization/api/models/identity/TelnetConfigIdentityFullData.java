/*
 * Mirrors SshConfigIdentityFullData for Telnet configs: Gson fills the fields, the getters return
 * them, and resetSharingBeforeSync clears the sharing pair. It carries no encrypted or decryptable
 * field, only ids, the update time and the sharing state.
 */
package com.server.auditor.ssh.client.synchronization.api.models.identity;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.Shareable;
import com.server.auditor.ssh.client.synchronization.api.models.CryptoErrorInterface;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;

/**
 * The link of a Telnet config to an identity, both as server ids, as the server sends it.
 */
public class TelnetConfigIdentityFullData implements Shareable, CryptoErrorInterface {

    /**
     * Boxed, so null when the response has no local_id.
     */
    @SerializedName("local_id")
    private Long localId;

    /**
     * An int server id, 0 when absent, returned by the overridden getId.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("is_shared")
    private Boolean isShared;

    @SerializedName("encrypted_with")
    public Long encryptedWith;

    /**
     * Both ends of the link arrive as WithRecourseId wrappers around server ids; either is null
     * when its key is absent from the JSON.
     */
    @SerializedName("telnet_config")
    private WithRecourseId telnetConfigId;

    @SerializedName("identity")
    private WithRecourseId identityId;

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

    public WithRecourseId getTelnetConfigId() {
        return telnetConfigId;
    }

    public WithRecourseId getIdentityId() {
        return identityId;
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
}
