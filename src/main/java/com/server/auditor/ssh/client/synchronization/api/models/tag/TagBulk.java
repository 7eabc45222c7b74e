package com.server.auditor.ssh.client.synchronization.api.models.tag;

import com.server.auditor.ssh.client.synchronization.api.models.CommonBulkShareable;

/**
 * Bulk sync payload for a tag; the versioned subclasses carry its label.
 */
public class TagBulk extends CommonBulkShareable {

    public TagBulk(Long localId, long id, String updatedAt, Long encryptedWith) {
        super(localId, id, updatedAt, encryptedWith);
    }
}
