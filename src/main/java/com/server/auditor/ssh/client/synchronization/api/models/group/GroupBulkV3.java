/*
 * A group record variant that adds a label field. The label is marked @EncryptedField and sent as
 * label. GroupBulk receives the pk, version, ids, update time, generations and user id. The masked
 * constructor lets a caller pick, bit by bit, which of the ten values fall back to defaults before
 * the plain constructor runs.
 */
package com.server.auditor.ssh.client.synchronization.api.models.group;

import com.server.auditor.ssh.client.synchronization.api.models.CommonBulkShareable;

import crypto.EncryptedField;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class GroupBulkV3 extends GroupBulk {
    @EncryptedField
    @SerializedName("label")
    public String label;

    public GroupBulkV3() {
        // Mask 1023 is 1+2+4+…+512, so all ten bits are set. Every argument therefore takes its
        // default: nulls, version 0 and the shared default update time.
        this(null, null, null, null, null,
                0, null, null, null, null, 1023, null);
    }

    public GroupBulkV3(String label, Object id, Object groupId, Object baseAssetId, Long pk, long version, String updatedAt, String groupGeneration, String baseAssetGeneration, Long userId) {
        // GroupBulk takes pk and version first, so the argument order here differs from this
        // constructor's own.
        super(pk, version, id, groupId, baseAssetId, updatedAt, groupGeneration, baseAssetGeneration, userId);
        this.label = label;
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public GroupBulkV3(String label, Object id, Object groupId, Object baseAssetId, Long pk, long version, String updatedAt, String groupGeneration, String baseAssetGeneration, Long userId, int mask, DefaultConstructorMarker marker) {
        // For example, mask 64 keeps nine arguments and only swaps updatedAt for
        // CommonBulkShareable's default time. Mask 32 forces version to 0.
        this((mask & 1) != 0 ? null : label,
                (mask & 2) == 0 ? id : null,
                (mask & 4) != 0 ? null : groupId,
                (mask & 8) != 0 ? null : baseAssetId,
                (mask & 16) != 0 ? null : pk,
                (mask & 32) != 0 ? 0 : version,
                (mask & 64) != 0 ? CommonBulkShareable.Companion.getDefaultUpdatedAt() : updatedAt,
                (mask & 128) == 0 ? groupGeneration : null,
                (mask & 256) == 0 ? baseAssetGeneration : null,
                (mask & 512) != 0 ? null : userId);
    }
}
