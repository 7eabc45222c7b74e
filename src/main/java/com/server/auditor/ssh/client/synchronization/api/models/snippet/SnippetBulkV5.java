/*
 * Sends a snippet as one content string plus SnippetBulk's package and shared ids. The constructor
 * takes content first and passes the other five arguments up unchanged.
 */
package com.server.auditor.ssh.client.synchronization.api.models.snippet;

import com.google.gson.annotations.SerializedName;

import crypto.DecryptableField;

/**
 * Snippet payload whose fields are packed into one encrypted "content" string.
 */
public final class SnippetBulkV5 extends SnippetBulk {

    @DecryptableField
    @SerializedName("content")
    public String content;

    public SnippetBulkV5(String content, Long localId, long id, String updatedAt, Object packageId, Long encryptedWith) {
        super(localId, id, updatedAt, packageId, encryptedWith);
        this.content = content;
    }
}
