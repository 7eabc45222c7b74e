package com.server.auditor.ssh.client.synchronization.api.models.ssh.config;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.models.CommonBulkShareable;

/**
 * Bulk sync payload for an SSH config: its proxy and startup snippet, each a server id or a
 * resource path holding a local id.
 */
public class SshConfigBulk extends CommonBulkShareable {

    @SerializedName("proxycommand")
    private Object proxyId;

    @SerializedName("startup_snippet")
    private Object startupSnippetId;

    public SshConfigBulk(Object proxyId, Object startupSnippetId, Long localId, long id, String updatedAt, Long encryptedWith) {
        super(localId, id, updatedAt, encryptedWith);
        this.proxyId = proxyId;
        this.startupSnippetId = startupSnippetId;
    }
}
