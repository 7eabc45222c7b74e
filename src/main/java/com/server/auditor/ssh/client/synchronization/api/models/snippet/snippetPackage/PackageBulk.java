/*
 * Base type for package bulk records; it adds nothing and hands id, local id, update time and
 * remote id to CommonBulkShareable.
 */
package com.server.auditor.ssh.client.synchronization.api.models.snippet.snippetPackage;

import com.server.auditor.ssh.client.synchronization.api.models.CommonBulkShareable;

public class PackageBulk extends CommonBulkShareable {
    public static final int $stable = 0;

    public PackageBulk(Long id, long localId, String updatedAt, Long remoteId) {
        super(id, localId, updatedAt, remoteId);
    }
}
