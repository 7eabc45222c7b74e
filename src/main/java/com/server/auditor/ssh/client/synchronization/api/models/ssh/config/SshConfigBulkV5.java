/*
 * Bulk record for SSH config whose content is marked DecryptableField and written by Gson as
 * "content". Host and group references and the shared identity go to SshConfigBulk, and the masked
 * constructor resolves defaults before delegating.
 */
package com.server.auditor.ssh.client.synchronization.api.models.ssh.config;

import com.server.auditor.ssh.client.synchronization.api.models.CommonBulkShareable;

import crypto.DecryptableField;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SshConfigBulkV5 extends SshConfigBulk {
    public static final int $stable = 8;

    @SerializedName("content")
    @DecryptableField
    public String content;

    // Default-argument constructor: each set bit in mask selects the default for that parameter.
    public SshConfigBulkV5(String content, Object hostId, Object groupId, Long id, long localId, String updatedAt, Long remoteId, int mask, DefaultConstructorMarker marker) {
        // Bit 8 (id) is not checked; e.g. mask 17 sets content to null and localId to 0 while
        // keeping hostId, groupId, updatedAt and remoteId.
        this((mask & 1) != 0 ? null : content, (mask & 2) != 0 ? null : hostId, (mask & 4) != 0 ? null : groupId, id, (mask & 16) != 0 ? 0 : localId, (mask & 32) != 0 ? CommonBulkShareable.Companion.getDefaultUpdatedAt() : updatedAt, (mask & 64) != 0 ? null : remoteId);
    }

    public SshConfigBulkV5(String content, Object hostId, Object groupId, Long id, long localId, String updatedAt, Long remoteId) {
        super(hostId, groupId, id, localId, updatedAt, remoteId);
        this.content = content;
    }
}
