/*
 * A group record variant that adds a content string. It is marked @DecryptableField and read from
 * or written to the JSON name content. All other values are passed on to GroupBulk. Its masked
 * constructor resolves defaults for nine of the ten values and then calls the plain constructor.
 */
package com.server.auditor.ssh.client.synchronization.api.models.group;

import com.server.auditor.ssh.client.synchronization.api.models.CommonBulkShareable;

import crypto.DecryptableField;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class GroupBulkV5 extends GroupBulk {
    @DecryptableField
    @SerializedName("content")
    public String content;

    public GroupBulkV5(String content, Object id, Object groupId, Object baseAssetId, Long localId, long version, String updatedAt, String groupGeneration, String baseAssetGeneration, Long userId) {
        // localId fills GroupBulk's first parameter, the same slot GroupBulkV3 fills with pk.
        super(localId, version, id, groupId, baseAssetId, updatedAt, groupGeneration, baseAssetGeneration, userId);
        this.content = content;
    }

    // Each set bit of mask replaces the matching argument with its default value; localId has none.
    public GroupBulkV5(String content, Object id, Object groupId, Object baseAssetId, Long localId, long version, String updatedAt, String groupGeneration, String baseAssetGeneration, Long userId, int mask, DefaultConstructorMarker marker) {
        // For example, mask 6 (2 + 4) nulls id and groupId and keeps every other argument.
        this((mask & 1) != 0 ? null : content,
                (mask & 2) != 0 ? null : id,
                (mask & 4) != 0 ? null : groupId,
                (mask & 8) != 0 ? null : baseAssetId,
                localId,
                (mask & 32) != 0 ? 0 : version,
                (mask & 64) != 0 ? CommonBulkShareable.Companion.getDefaultUpdatedAt() : updatedAt,
                (mask & 128) != 0 ? null : groupGeneration,
                (mask & 256) != 0 ? null : baseAssetGeneration,
                (mask & 512) != 0 ? null : userId);
    }
}
