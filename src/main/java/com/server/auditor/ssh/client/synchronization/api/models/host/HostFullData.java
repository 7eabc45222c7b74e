/*
 * Gson fills each field from a bulk response, the getters and public fields hand them to the
 * caller, and resetSharingBeforeSync clears the two sharing fields in place. label and address
 * carry @EncryptedField and content carries @DecryptableField, so one response may fill either
 * form. content and credentialsMode have no getter and are read through their public fields.
 */
package com.server.auditor.ssh.client.synchronization.api.models.host;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.Shareable;
import com.server.auditor.ssh.client.synchronization.api.models.CryptoErrorInterface;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;
import crypto.DecryptableField;
import crypto.EncryptedField;

/**
 * A host as the server sends it in a bulk response: label and address (encrypted) or the
 * content, its configs and group as server ids.
 */
public class HostFullData implements Shareable, CryptoErrorInterface {

    @SerializedName("local_id")
    private Long localId;

    /**
     * An int server id, returned through the overridden getId; a missing id reads as 0.
     */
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

    @EncryptedField
    @SerializedName("address")
    public String address;

    @SerializedName("os_name")
    private String osName;

    @SerializedName("interaction_date")
    private String interactionDate;

    /**
     * Kept as a String here, while HostChangePasswordModel sends backspace as a boolean.
     */
    @SerializedName("backspace")
    private String backspaceType;

    /**
     * Each config and the group arrive as a WithRecourseId wrapping the server id, not as the
     * object itself.
     */
    @SerializedName("ssh_config")
    private WithRecourseId sshConfig;

    @SerializedName("telnet_config")
    private WithRecourseId telnetConfig;

    @SerializedName("group")
    private WithRecourseId group;

    @SerializedName("credentials_mode")
    public String credentialsMode;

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

    public String getLabel() {
        return label;
    }

    public String getAddress() {
        return address;
    }

    public String getOsName() {
        return osName;
    }

    public String getInteractionDate() {
        return interactionDate;
    }

    public String getBackspaceType() {
        return backspaceType;
    }

    public WithRecourseId getSshConfig() {
        return sshConfig;
    }

    public WithRecourseId getTelnetConfig() {
        return telnetConfig;
    }

    public WithRecourseId getGroup() {
        return group;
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
        // isShared ends as false, not null, so getShared returns a non-null value after a reset.
        isShared = false;
        encryptedWith = null;
    }
}
