/*
 * Adds label, password and username, each marked EncryptedField, and a visibility flag to the
 * identity bulk. Every constructor funnels into the nine-argument one, which passes the key link
 * and shared fields to IdentityBulk and stores the rest here.
 */
package com.server.auditor.ssh.client.synchronization.api.models.identity;

import com.server.auditor.ssh.client.synchronization.api.models.CommonBulkShareable;

import crypto.EncryptedField;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class IdentityBulkV3 extends IdentityBulk {

    @EncryptedField
    @SerializedName("label")
    public String label;
    @EncryptedField
    @SerializedName("password")
    public String password;
    @EncryptedField
    @SerializedName("username")
    public String username;

    @SerializedName("is_visible")
    private Boolean isVisible;

    // All arguments take their defaults.
    public IdentityBulkV3() {
        // 511 sets nine bits, 1 through 256, one per argument, so the mask constructor replaces
        // every value. The strings, the flag, the key link and localId become null, id becomes 0,
        // and updatedAt takes the shared default.
        this(null, null, null, null, null, null, 0L, null, null, 511, null);
    }

    public IdentityBulkV3(String username, String label, String password, Boolean isVisible, Object sshKeyId, Long localId, long id, String updatedAt, Long encryptedWith) {
        super(sshKeyId, localId, id, updatedAt, encryptedWith);
        this.username = username;
        this.label = label;
        this.password = password;
        this.isVisible = isVisible;
    }
    
    // Substitutes defaults for the arguments whose bit is set in the mask.
    public IdentityBulkV3(String username, String label, String password, Boolean isVisible, Object sshKeyId, Long localId, long id, String updatedAt, Long encryptedWith, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : username, (mask & 2) != 0 ? null : label, (mask & 4) != 0 ? null : password, (mask & 8) != 0 ? null : isVisible, (mask & 16) != 0 ? null : sshKeyId, (mask & 32) != 0 ? null : localId, (mask & 64) != 0 ? 0 : id, (mask & 128) != 0 ? CommonBulkShareable.Companion.getDefaultUpdatedAt() : updatedAt, (mask & 256) != 0 ? null : encryptedWith);
    }

    public final Boolean isVisible() {
        return this.isVisible;
    }

    public final void setVisible(Boolean isVisible) {
        this.isVisible = isVisible;
    }
}
