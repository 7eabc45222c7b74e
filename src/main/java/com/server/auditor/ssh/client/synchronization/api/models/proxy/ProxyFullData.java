package com.server.auditor.ssh.client.synchronization.api.models.proxy;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;

/**
 * A proxy as the server sends it in full: its identity as a server id, or null.
 */
public class ProxyFullData {

    @SerializedName("identity")
    private WithRecourseId identityId;

    public final WithRecourseId getIdentityId() {
        return identityId;
    }
}
