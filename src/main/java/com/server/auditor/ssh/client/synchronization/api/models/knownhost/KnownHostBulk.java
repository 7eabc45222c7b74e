/*
 * Known-host bulk type that only passes its local and server ids, update time and key id up to
 * CommonBulkShareable.
 */
package com.server.auditor.ssh.client.synchronization.api.models.knownhost;

import com.server.auditor.ssh.client.synchronization.api.models.CommonBulkShareable;

public class KnownHostBulk extends CommonBulkShareable {

    public KnownHostBulk(Long localId, long idOnServer, String updatedAt, Long encryptedWith) {
        super(localId, idOnServer, updatedAt, encryptedWith);
    }
}
