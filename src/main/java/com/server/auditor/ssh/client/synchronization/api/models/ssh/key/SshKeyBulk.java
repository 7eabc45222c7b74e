/*
 * Passes a key's local id, remote id, update time and sync id unchanged to CommonBulkShareable,
 * adding no fields of its own.
 */
package com.server.auditor.ssh.client.synchronization.api.models.ssh.key;

import com.server.auditor.ssh.client.synchronization.api.models.CommonBulkShareable;

public class SshKeyBulk extends CommonBulkShareable {

    public SshKeyBulk(Long localId, long remoteId, String updatedAt, Long syncId) {
        super(localId, remoteId, updatedAt, syncId);
    }
}
