/*
 * Extends the certificate bulk with a content string marked DecryptableField and serialized as
 * "content". Construction always ends in the plain constructor, which hands the key link and
 * shared fields to CertificateBulk.
 */
package com.server.auditor.ssh.client.synchronization.api.models.identity;

import com.server.auditor.ssh.client.synchronization.api.models.CommonBulkShareable;

import crypto.DecryptableField;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CertificateBulkV5 extends CertificateBulk {

    @SerializedName("content")
    @DecryptableField
    public String content;

    public CertificateBulkV5(String content, Object sshKeyId, Long localId, long id, String updatedAt, Long encryptedWith) {
        super(sshKeyId, localId, id, updatedAt, encryptedWith);
        this.content = content;
    }
    
    // Substitutes defaults for the arguments whose bit is set in the mask.
    public CertificateBulkV5(String content, Object sshKeyId, Long localId, long id, String updatedAt, Long encryptedWith, int mask, DefaultConstructorMarker marker) {
        // Same bit layout: 1 is content, 2 the key link, 8 id, 16 updatedAt and 32 encryptedWith,
        // and localId is passed on as given. Mask 1 makes content null and leaves every other
        // value as passed.
        this((mask & 1) != 0 ? null : content, (mask & 2) != 0 ? null : sshKeyId, localId, (mask & 8) != 0 ? 0 : id, (mask & 16) != 0 ? CommonBulkShareable.Companion.getDefaultUpdatedAt() : updatedAt, (mask & 32) != 0 ? null : encryptedWith);
    }
}
