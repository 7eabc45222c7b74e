/*
 * Links an identity to an SSH config, serialized as "identity" and "ssh_config". The shared bulk
 * fields (localId, id, updatedAt, encryptedWith) are passed to CommonBulkShareable.
 */
package com.server.auditor.ssh.client.synchronization.api.models.identity;

import com.server.auditor.ssh.client.synchronization.api.models.CommonBulkShareable;

import com.google.gson.annotations.SerializedName;

public class SshConfigIdentityBulk extends CommonBulkShareable {

    @SerializedName("identity")
    private Object identityId;
    @SerializedName("ssh_config")
    private Object sshConfigId;

    public SshConfigIdentityBulk(Object identityId, Object sshConfigId, Long localId, long id, String updatedAt, Long encryptedWith) {
        super(localId, id, updatedAt, encryptedWith);
        this.identityId = identityId;
        this.sshConfigId = sshConfigId;
    }

    public final Object getIdentityId() {
        return identityId;
    }

    public final Object getSshConfigId() {
        return sshConfigId;
    }

    public final void setIdentityId(Object identityId) {
        this.identityId = identityId;
    }

    public final void setSshConfigId(Object sshConfigId) {
        this.sshConfigId = sshConfigId;
    }
}
