/*
 * Carries an identity's link to an SSH key, serialized as "ssh_key", plus the shared bulk fields.
 * The link can be read, replaced or dropped.
 */
package com.server.auditor.ssh.client.synchronization.api.models.identity;

import com.server.auditor.ssh.client.synchronization.api.models.CommonBulkShareable;

import com.google.gson.annotations.SerializedName;

public class IdentityBulk extends CommonBulkShareable {

    @SerializedName("ssh_key")
    private Object sshKeyId;

    public IdentityBulk(Object sshKeyId, Long localId, long id, String updatedAt, Long encryptedWith) {
        super(localId, id, updatedAt, encryptedWith);
        this.sshKeyId = sshKeyId;
    }

    /**
     * Has the same effect as setSshKeyId(null): afterwards the key link holds null.
     */
    public final void clearSshKeyId() {
        this.sshKeyId = null;
    }

    public final Object getSshKeyId() {
        return this.sshKeyId;
    }

    public final void setSshKeyId(Object sshKeyId) {
        this.sshKeyId = sshKeyId;
    }
}
