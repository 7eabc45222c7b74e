package com.server.auditor.ssh.client.synchronization.api.models.tag;

import com.google.gson.annotations.SerializedName;

import crypto.DecryptableField;

/**
 * Tag payload whose fields are packed into one encrypted "content" string.
 */
public final class TagBulkV5 extends TagBulk {

    @DecryptableField
    @SerializedName("content")
    public String content;

    public TagBulkV5(String content, Long localId, long id, String updatedAt, Long encryptedWith) {
        super(localId, id, updatedAt, encryptedWith);
        this.content = content;
    }
}
