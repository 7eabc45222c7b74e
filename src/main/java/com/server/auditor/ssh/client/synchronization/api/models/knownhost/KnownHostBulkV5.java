/*
 * Known-host bulk record that carries the entry as one "content" string marked decryptable, in
 * place of the separate hostname and key fields of V3.
 */
package com.server.auditor.ssh.client.synchronization.api.models.knownhost;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.models.CommonBulkShareable;

import crypto.DecryptableField;

public final class KnownHostBulkV5 extends KnownHostBulk {
    @DecryptableField
    @SerializedName("content")
    public String content;

    public KnownHostBulkV5(String content, Long localId, long idOnServer, String updatedAt, Long encryptedWith) {
        super(localId, idOnServer, updatedAt, encryptedWith);
        this.content = content;
    }

    /**
     * Gives Gson a no-arg path: content null, both ids 0, the default update time and no key id.
     */
    public KnownHostBulkV5() {
        this(null, Long.valueOf(0), 0, CommonBulkShareable.Companion.getDefaultUpdatedAt(), null);
    }
}
