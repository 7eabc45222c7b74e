/*
 * Port-forwarding rule bulk record that carries the rule as one decryptable "content" string in
 * place of the separate V3 fields. Only the inherited host reference and bulk fields stay outside
 * that string.
 */
package com.server.auditor.ssh.client.synchronization.api.models.pfrule;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.models.CommonBulkShareable;

import crypto.DecryptableField;

public final class RuleBulkV5 extends RuleBulk {

    @DecryptableField
    @SerializedName("content")
    public String content;

    public RuleBulkV5(String content, Object serverId, Long mLocalId, long mIdOnSever, String updatedAt, Long encryptedWith) {
        super(serverId, mLocalId, mIdOnSever, updatedAt, encryptedWith);
        this.content = content;
    }

    /**
     * No-arg constructor for Gson: no content and no host reference, ids 0, the default update
     * time and no key id.
     */
    public RuleBulkV5() {
        this(null, null, Long.valueOf(0), 0, CommonBulkShareable.Companion.getDefaultUpdatedAt(), null);
    }

}
