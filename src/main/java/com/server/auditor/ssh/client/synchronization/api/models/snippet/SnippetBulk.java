package com.server.auditor.ssh.client.synchronization.api.models.snippet;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.models.CommonBulkShareable;

/**
 * Bulk sync payload for a snippet: its package, a server id or a resource path holding a local id.
 */
public class SnippetBulk extends CommonBulkShareable {

    @SerializedName("package")
    private Object packageId;

    public SnippetBulk(Long localId, long id, String updatedAt, Object packageId, Long encryptedWith) {
        super(localId, id, updatedAt, encryptedWith);
        this.packageId = packageId;
    }
}
