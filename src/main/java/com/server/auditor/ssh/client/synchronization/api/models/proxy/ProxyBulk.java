package com.server.auditor.ssh.client.synchronization.api.models.proxy;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.models.CommonBulkShareable;

/**
 * Bulk sync payload for a proxy: its identity reference, untyped as in IdentityBulk (a resource
 * path holding a local id, or a server id).
 */
public class ProxyBulk extends CommonBulkShareable {

    @SerializedName("identity")
    private Object identityId;

    public ProxyBulk(Object identityId, Long localId, long id, String updatedAt, Long encryptedWith) {
        super(localId, id, updatedAt, encryptedWith);
        this.identityId = identityId;
    }

    public final Object getIdentityId() {
        return identityId;
    }
}
