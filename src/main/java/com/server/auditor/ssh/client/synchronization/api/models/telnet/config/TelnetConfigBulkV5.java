/*
 * Telnet settings sync payload that holds all its settings in a single "content" string marked
 * @DecryptableField, plus the bookkeeping values inherited through TelnetConfigBulk.
 */
package com.server.auditor.ssh.client.synchronization.api.models.telnet.config;

import com.server.auditor.ssh.client.synchronization.api.models.CommonBulkShareable;

import crypto.DecryptableField;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TelnetConfigBulkV5 extends TelnetConfigBulk {
    public static final int $stable = 8;

    @DecryptableField
    @SerializedName("content")
    public String content;

    // Applies the default value of every argument whose bit is set in mask; the id is always passed through.
    public TelnetConfigBulkV5(String content, Long id, long version, String lastModify, Long sharedId, int mask, DefaultConstructorMarker marker) {
        // Bits map 1 to content, 4 to version, 8 to lastModify and 16 to sharedId. For example,
        // mask 12 sets version to 0 and lastModify to the default updated-at, and keeps the
        // content and shared id as passed.
        this((mask & 1) != 0 ? null : content, id, (mask & 4) != 0 ? 0L : version,
                (mask & 8) != 0 ? CommonBulkShareable.Companion.getDefaultUpdatedAt() : lastModify, (mask & 16) != 0 ? null : sharedId);
    }

    public TelnetConfigBulkV5(String content, Long id, long version, String lastModify, Long sharedId) {
        super(id, version, lastModify, sharedId);
        this.content = content;
    }
}
