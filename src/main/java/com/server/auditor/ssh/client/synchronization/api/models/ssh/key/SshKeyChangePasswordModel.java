/*
 * Holds one SSH key as a password change sends it: label, passphrase, private key and public key,
 * the server id, a set name fixed for every instance, and the sharing state. The constructor takes
 * the four key strings in that order before the id. All four are String, so swapping two arguments
 * puts a value under the wrong JSON key without any type error.
 */
package com.server.auditor.ssh.client.synchronization.api.models.ssh.key;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.Shareable;

import crypto.EncryptedField;

/**
 * An SSH key of the vault as a change of the account's password sends it (ChangePasswordConverters):
 * its server id, its set and the fields the app encrypts, encrypted again.
 */
public class SshKeyChangePasswordModel implements Shareable {

    @EncryptedField
    @Expose
    @SerializedName("label")
    public String label;
    @EncryptedField
    @Expose
    @SerializedName("passphrase")
    public String passphrase;
    @EncryptedField
    @Expose
    @SerializedName("private_key")
    public String privateKey;
    @EncryptedField
    @Expose
    @SerializedName("public_key")
    public String publicKey;

    @Expose
    @SerializedName("id")
    public long idOnServer;

    @Expose
    @SerializedName("set_name")
    private final String mSetName = "ssh_key_set";

    @Expose
    @SerializedName("is_shared")
    private Boolean isShared;

    @SerializedName("encrypted_with")
    public Long encryptedWith;

    public SshKeyChangePasswordModel(String label, String passphrase, String privateKey, String publicKey, long idOnServer, Boolean isShared, Long encryptedWith) {
        this.label = label;
        this.passphrase = passphrase;
        this.privateKey = privateKey;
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
