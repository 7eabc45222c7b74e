package com.server.auditor.ssh.client.synchronization.api.models.proxy;

import com.google.gson.annotations.SerializedName;

import crypto.DecryptableField;

/**
 * Proxy payload whose fields are packed into one encrypted "content" string.
 */
public final class ProxyBulkV5 extends ProxyBulk {

    @DecryptableField
    @SerializedName("content")
    public String content;

    public ProxyBulkV5(String content, Object identityId, Long localId, long id, String updatedAt, Long encryptedWith) {
        super(identityId, localId, id, updatedAt, encryptedWith);
        this.content = content;
    }
}
