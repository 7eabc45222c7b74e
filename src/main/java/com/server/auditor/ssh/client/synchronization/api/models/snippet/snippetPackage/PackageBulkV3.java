/*
 * Package bulk record that adds a label, marked EncryptedField and written by Gson as "label". The
 * masked constructor resolves defaults, then the plain one passes identity to PackageBulk and sets
 * the label.
 */
package com.server.auditor.ssh.client.synchronization.api.models.snippet.snippetPackage;

import com.server.auditor.ssh.client.synchronization.api.models.CommonBulkShareable;

import crypto.EncryptedField;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PackageBulkV3 extends PackageBulk {
    public static final int $stable = 8;

    @SerializedName("label")
    @EncryptedField
    public String label;

    // Default-argument constructor: each set bit in mask selects the default for that parameter.
    public PackageBulkV3(String label, Long id, long localId, String updatedAt, Long remoteId, int mask,
            DefaultConstructorMarker marker) {
        // Bit 2 (id) is never checked, so id always passes through; e.g. mask 28 keeps label and
        // id, sets localId 0, uses the default updatedAt and leaves remoteId null.
        this((mask & 1) != 0 ? null : label, id, (mask & 4) != 0 ? 0 : localId, (mask & 8) != 0 ? CommonBulkShareable.Companion.getDefaultUpdatedAt() : updatedAt, (mask & 16) != 0 ? null : remoteId);
    }

    public PackageBulkV3(String label, Long id, long localId, String updatedAt, Long remoteId) {
        super(id, localId, updatedAt, remoteId);
        this.label = label;
    }
}
