/*
 * Carries an SSH key in bulk sync as four separately serialized strings: label, private key,
 * public key and passphrase, each marked for encryption. The short constructor lets the base take
 * the ids and then stores the four strings. The masked constructor picks defaults and delegates to
 * the short one.
 */
package com.server.auditor.ssh.client.synchronization.api.models.ssh.key;

import com.server.auditor.ssh.client.synchronization.api.models.CommonBulkShareable;

import crypto.EncryptedField;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SshKeyBulkV3 extends SshKeyBulk {

    @SerializedName("label")
    @EncryptedField
    public String label;
    @SerializedName("private_key")
    @EncryptedField
    public String privateKey;
    @SerializedName("public_key")
    @EncryptedField
    public String publicKey;
    @SerializedName("passphrase")
    @EncryptedField
    public String passphrase;

    // Substitutes default values for the arguments whose bits are set in defaultsMask.
    public SshKeyBulkV3(String label, String passPhrase, String privateKey, String pubKey, Long localId, long remoteId, String updatedAt, Long syncId, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 0x10 would belong to localId, which has no default and is always passed through. For
        // example, mask 0x21 gives a null label and a remoteId of 0, while every other argument
        // stays as given. The marker argument is not read.
        this((defaultsMask & 1) != 0 ? null : label, (defaultsMask & 2) != 0 ? null : passPhrase,
                (defaultsMask & 4) != 0 ? null : privateKey, (defaultsMask & 8) != 0 ? null : pubKey, localId,
                (defaultsMask & 0x20) != 0 ? 0L : remoteId,
                (defaultsMask & 0x40) != 0 ? CommonBulkShareable.Companion.getDefaultUpdatedAt() : updatedAt,
                (defaultsMask & 0x80) != 0 ? null : syncId);
    }

    public SshKeyBulkV3(String label, String passPhrase, String privateKey, String pubKey, Long localId, long remoteId, String updatedAt, Long syncId) {
        super(localId, remoteId, updatedAt, syncId);
        this.label = label;
        this.passphrase = passPhrase;
        this.privateKey = privateKey;
        this.publicKey = pubKey;
    }
}
