/*
 * Carries an SSH key in bulk sync as a single content string marked for decryption, next to the
 * ids held by SshKeyBulk.
 */
package com.server.auditor.ssh.client.synchronization.api.models.ssh.key;

import com.server.auditor.ssh.client.synchronization.api.models.CommonBulkShareable;

import crypto.DecryptableField;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SshKeyBulkV5 extends SshKeyBulk {

    @SerializedName("content")
    @DecryptableField
    public String content;

    // Substitutes default values for the arguments whose bits are set in defaultsMask.
    public SshKeyBulkV5(String content, Long localId, long remoteId, String updatedAt, Long syncId, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 2 belongs to localId and is never checked. For example, mask 0x18 keeps content and
        // remoteId but takes the default update time and a null syncId.
        this((defaultsMask & 1) != 0 ? null : content, localId, (defaultsMask & 4) != 0 ? 0L : remoteId,
                (defaultsMask & 8) != 0 ? CommonBulkShareable.Companion.getDefaultUpdatedAt() : updatedAt,
                (defaultsMask & 0x10) != 0 ? null : syncId);
    }

    public SshKeyBulkV5(String content, Long localId, long remoteId, String updatedAt, Long syncId) {
        super(localId, remoteId, updatedAt, syncId);
        this.content = content;
    }
}
