package com.server.auditor.ssh.client.synchronization.api.models.proxy;

import com.google.gson.annotations.SerializedName;

/**
 * Bulk sync payload for a proxy: its identity reference, untyped as in IdentityBulk (a resource
 * path holding a local id, or a server id).
 */
public class ProxyBulk {

    @SerializedName("identity")
    private Object identityId;

    public final Object getIdentityId() {
        return identityId;
    }
}
