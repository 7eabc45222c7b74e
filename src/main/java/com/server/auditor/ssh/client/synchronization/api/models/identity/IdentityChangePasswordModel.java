/*
 * Holds one identity for a password change: the constructor takes the plain values, and the three
 * @EncryptedField fields (username, label, password) are the ones marked to be encrypted again.
 * The Shareable methods report and clear sharing. Unlike the host and group models, it carries no
 * ssh config.
 */
package com.server.auditor.ssh.client.synchronization.api.models.identity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.Shareable;

import crypto.EncryptedField;

/**
 * An identity of the vault as a change of the account's password sends it (ChangePasswordConverters):
 * its server id, its set and the fields the app encrypts, encrypted again.
 */
public class IdentityChangePasswordModel implements Shareable {

    @EncryptedField
    @Expose
    @SerializedName("username")
    public String username;
    @EncryptedField
    @Expose
    @SerializedName("label")
    public String title;
    @EncryptedField
    @Expose
    @SerializedName("password")
    public String password;
    @Expose
    @SerializedName("is_visible")
    public boolean isVisible;

    @Expose
    @SerializedName("id")
    public long idOnServer;

    /**
     * Final and exposed, so every instance serializes with set_name identity_set.
     */
    @Expose
    @SerializedName("set_name")
    private final String mSetName = "identity_set";

    @Expose
    @SerializedName("is_shared")
    private Boolean isShared;

    @SerializedName("encrypted_with")
    public Long encryptedWith;

    public IdentityChangePasswordModel(String username, String title, String password, boolean isVisible, long idOnServer, Boolean isShared, Long encryptedWith) {
        this.username = username;
        this.title = title;
        this.password = password;
        this.isVisible = isVisible;
        this.idOnServer = idOnServer;
        this.isShared = isShared;
        this.encryptedWith = encryptedWith;
    }

    @Override
    public Boolean getShared() {
        return this.isShared;
    }

    @Override
    public Long getEncryptedWith() {
        return this.encryptedWith;
    }

    @Override
    public void resetSharingBeforeSync() {
        // Leaves isShared false rather than null.
        this.isShared = false;
        this.encryptedWith = null;
    }
}
