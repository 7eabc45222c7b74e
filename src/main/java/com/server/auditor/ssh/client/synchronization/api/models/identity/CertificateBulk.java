/*
 * Carries a certificate's link to an SSH key, serialized by Gson as "ssh_key", along with the
 * shared bulk fields that go to the superclass constructor.
 */
package com.server.auditor.ssh.client.synchronization.api.models.identity;

import com.server.auditor.ssh.client.synchronization.api.models.CommonBulkShareable;

import com.google.gson.annotations.SerializedName;

public class CertificateBulk extends CommonBulkShareable {

    @SerializedName("ssh_key")
    private Object sshKeyId;

    public CertificateBulk(Object sshKeyId, Long localId, long id, String updatedAt, Long encryptedWith) {
        super(localId, id, updatedAt, encryptedWith);
        this.sshKeyId = sshKeyId;
    }

    public final Object getSshKeyId() {
        return sshKeyId;
    }

    public final void setSshKeyId(Object sshKeyId) {
        this.sshKeyId = sshKeyId;
    }
}
