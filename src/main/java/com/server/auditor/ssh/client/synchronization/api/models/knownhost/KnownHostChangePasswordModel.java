/*
 * Holds one known host as a password change sends it: host names and public key as strings, the
 * server id, a set name fixed for every instance, and the sharing state. The constructor fills
 * everything but the set name. The three Shareable methods read isShared and encryptedWith or
 * clear them to false and null, and after that the getters report the item as unshared.
 */
package com.server.auditor.ssh.client.synchronization.api.models.knownhost;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.Shareable;

import crypto.EncryptedField;

/**
 * A known host of the vault as a change of the account's password sends it (ChangePasswordConverters):
 * its server id, its set and the fields the app encrypts, encrypted again.
 */
public class KnownHostChangePasswordModel implements Shareable {

    @EncryptedField
    @Expose
    @SerializedName("hostnames")
    public String hostname;
    @EncryptedField
    @Expose
    @SerializedName("key")
    public String publicKey;

    @Expose
    @SerializedName("id")
    public long idOnServer;

    @Expose
    @SerializedName("set_name")
    private final String mSetName = "known_host_set";

    @Expose
    @SerializedName("is_shared")
    private Boolean isShared;

    @SerializedName("encrypted_with")
    public Long encryptedWith;

    public KnownHostChangePasswordModel(String hostname, String publicKey, long idOnServer, Boolean isShared, Long encryptedWith) {
        this.hostname = hostname;
        this.publicKey = publicKey;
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
        this.isShared = false;
        this.encryptedWith = null;
    }
}
