/*
 * Receives one SSH key from a bulk response: Gson fills the private fields by key and the getters
 * return them unchanged, including the label, passphrase, private key and public key. Those four
 * are private with getters, while content is a public field with none. Any string field the JSON
 * lacks stays null. resetSharingBeforeSync sets isShared to false and encryptedWith to null.
 */
package com.server.auditor.ssh.client.synchronization.api.models.ssh.key;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.Shareable;
import com.server.auditor.ssh.client.synchronization.api.models.CryptoErrorInterface;
import crypto.DecryptableField;
import crypto.EncryptedField;

/**
 * An SSH key as the server sends it in a bulk response: its parts encrypted, or the content.
 */
public class SshKeyFullData implements Shareable, CryptoErrorInterface {

    @SerializedName("local_id")
    private Long localId;

    /**
     * The server id is an int here, where SshKeyChangePasswordModel sends it as a long; a missing
     * "id" reads as 0.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("updated_at")
    private String updatedAt;

    /**
     * This is boxed, so getShared returns null when "is_shared" is absent.
     */
    @SerializedName("is_shared")
    private Boolean isShared;

    @SerializedName("encrypted_with")
    public Long encryptedWith;

    @EncryptedField
    @SerializedName("label")
    private String label;

    @EncryptedField
    @SerializedName("passphrase")
    private String passphrase;

    @EncryptedField
    @SerializedName("private_key")
    private String privateKey;

    @EncryptedField
    @SerializedName("public_key")
    private String publicKey;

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

    public String getPassphrase() {
        return passphrase;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public String getPublicKey() {
        return publicKey;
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
