package com.server.auditor.ssh.client.synchronization.api.models.group;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.Shareable;
import com.server.auditor.ssh.client.synchronization.api.models.CryptoErrorInterface;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;
import crypto.DecryptableField;
import crypto.EncryptedField;

/**
 * A group as the server sends it in a bulk response: its label (encrypted) or, from a
 * new-crypto account, its content; its SSH and Telnet configs and its parent group as server ids.
 */
public class GroupFullData implements Shareable, CryptoErrorInterface {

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
    @SerializedName("label")
    public String label;

    @SerializedName("ssh_config")
    private WithRecourseId sshConfigId;

    @SerializedName("telnet_config")
    private WithRecourseId telnetConfigId;

    @SerializedName("parent_group")
    private WithRecourseId parentGroupId;

    @SerializedName("credentials_mode")
    public String credentialsMode;

    @SerializedName("sharing_mode")
    public String sharingMode;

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

    public WithRecourseId getSshConfigId() {
        return sshConfigId;
    }

    public WithRecourseId getTelnetConfigId() {
        return telnetConfigId;
    }

    public WithRecourseId getParentGroupId() {
        return parentGroupId;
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
