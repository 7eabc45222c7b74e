/*
 * Gson fills each field from a bulk response and the getters return them unchanged;
 * resetSharingBeforeSync is the only method that writes. label, username and password are private
 * with getters and carry @EncryptedField. content is a public field with @DecryptableField and no
 * getter.
 */
package com.server.auditor.ssh.client.synchronization.api.models.identity;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.Shareable;
import com.server.auditor.ssh.client.synchronization.api.models.CryptoErrorInterface;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;
import crypto.DecryptableField;
import crypto.EncryptedField;

/**
 * An identity as the server sends it in a bulk response: label, username and password
 * (encrypted) or the content, and its SSH key as a server id.
 */
public class IdentityFullData implements Shareable, CryptoErrorInterface {

    @SerializedName("local_id")
    private Long localId;

    /**
     * Server id as an int, returned by the overridden getId; 0 when absent.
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
    private String label;

    @EncryptedField
    @SerializedName("username")
    private String username;

    @EncryptedField
    @SerializedName("password")
    private String password;

    /**
     * Primitive, so an identity whose JSON lacks is_visible reads as not visible.
     */
    @SerializedName("is_visible")
    private boolean visible;

    /**
     * Server id of the linked SSH key, wrapped; null when the response has no ssh_key.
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

    public String getLabel() {
        return label;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public boolean isVisible() {
        return visible;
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
        // Both fields are cleared together, so a reset item is neither shared nor tied to a key
        // id.
        isShared = false;
        encryptedWith = null;
    }
}
