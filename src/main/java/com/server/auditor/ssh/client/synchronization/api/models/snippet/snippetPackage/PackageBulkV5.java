/*
 * Package bulk record that adds a content string, marked DecryptableField and written by Gson as
 * "content". The masked constructor resolves defaults, then the plain one passes identity to
 * PackageBulk and sets the content.
 */
package com.server.auditor.ssh.client.synchronization.api.models.snippet.snippetPackage;

import com.server.auditor.ssh.client.synchronization.api.models.CommonBulkShareable;

import crypto.DecryptableField;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PackageBulkV5 extends PackageBulk {
    public static final int $stable = 8;

    @SerializedName("content")
    @DecryptableField
    public String content;

    // Default-argument constructor: each set bit in mask selects the default for that parameter.
    public PackageBulkV5(String content, Long id, long localId, String updatedAt, Long remoteId, int mask,
            DefaultConstructorMarker marker) {
        // Bit 2 (id) is never checked, so id always passes through; e.g. mask 17 sets content and
        // remoteId to null but keeps id, localId and updatedAt.
        this((mask & 1) != 0 ? null : content, id, (mask & 4) != 0 ? 0 : localId, (mask & 8) != 0 ? CommonBulkShareable.Companion.getDefaultUpdatedAt() : updatedAt, (mask & 16) != 0 ? null : remoteId);
    }

    public PackageBulkV5(String content, Long id, long localId, String updatedAt, Long remoteId) {
        super(id, localId, updatedAt, remoteId);
        this.content = content;
    }
}
