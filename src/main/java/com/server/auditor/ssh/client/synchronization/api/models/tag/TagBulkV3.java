/*
 * Adds a label, sent as JSON key label, to the local id, server id, update time and encryptedWith
 * values it passes to TagBulk.
 */
package com.server.auditor.ssh.client.synchronization.api.models.tag;

import com.google.gson.annotations.SerializedName;

import crypto.EncryptedField;

/**
 * Tag payload with its label encrypted.
 */
public final class TagBulkV3 extends TagBulk {

    @EncryptedField
    @SerializedName("label")
    public String label;

    public TagBulkV3(String label, Long localId, long id, String updatedAt, Long encryptedWith) {
        super(localId, id, updatedAt, encryptedWith);
        this.label = label;
    }
}
