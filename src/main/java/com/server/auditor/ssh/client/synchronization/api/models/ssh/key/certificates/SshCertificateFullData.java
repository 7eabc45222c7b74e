/*
 * Holds one SSH certificate from a bulk sync response as Gson fills it: server and local ids,
 * update time, sharing state, the certificate and content strings, and the linked SSH key as a
 * WithRecourseId wrapper, not a bare id. resetSharingBeforeSync is the only method that changes
 * it.
 */
package com.server.auditor.ssh.client.synchronization.api.models.ssh.key.certificates;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.Shareable;
import com.server.auditor.ssh.client.synchronization.api.models.CryptoErrorInterface;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;
import crypto.DecryptableField;
import crypto.EncryptedField;

/**
 * An SSH certificate as the server sends it in a bulk response, with its key as a server id.
 */
public class SshCertificateFullData implements Shareable, CryptoErrorInterface {

    /**
     * Stays null when the JSON carries no local_id, which is why it is a Long.
     */
    @SerializedName("local_id")
    private Long localId;

    @SerializedName("id")
    private int id;

    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("is_shared")
    private Boolean isShared;

    @SerializedName("encrypted_with")
    public Long encryptedWith;

    @EncryptedField
    @SerializedName("certificate")
    public String certificate;

    /**
     * Null when ssh_key is absent; getSshKeyId hands out the wrapper itself, so a caller checks it
     * before taking its id.
     */
    @SerializedName("ssh_key")
    private WithRecourseId sshKeyId;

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

    public WithRecourseId getSshKeyId() {
        return sshKeyId;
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
