/*
 * Adds one content string to the fields HostBulk carries, in place of the separate label and
 * address of HostBulkV3.
 */
package com.server.auditor.ssh.client.synchronization.api.models.host;

import com.google.gson.annotations.SerializedName;

import crypto.DecryptableField;

/**
 * Host payload whose fields are packed into one encrypted "content" string.
 */
public final class HostBulkV5 extends HostBulk {

    @DecryptableField
    @SerializedName("content")
    public String content;

    /**
     * content is stored as passed; nothing here encrypts or checks it.
     */
    public HostBulkV5(String content, Object sshConfig, Object telnetConfig, Object group, Long localId, long id, String updatedAt, Long encryptedWith, String credentialsMode) {
        super(sshConfig, telnetConfig, group, localId, id, updatedAt, encryptedWith, credentialsMode);
        this.content = content;
    }
}
