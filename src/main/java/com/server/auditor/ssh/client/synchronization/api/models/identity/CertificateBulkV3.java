/*
 * Extends the certificate bulk with a certificate string marked EncryptedField and serialized as
 * "certificate". Both constructors end in the plain one, which passes the key link and the shared
 * fields up to CertificateBulk.
 */
package com.server.auditor.ssh.client.synchronization.api.models.identity;

import com.server.auditor.ssh.client.synchronization.api.models.CommonBulkShareable;

import crypto.EncryptedField;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CertificateBulkV3 extends CertificateBulk {

    @EncryptedField
    @SerializedName("certificate")
    public String certificate;

    public CertificateBulkV3(String certificate, Object sshKeyId, Long localId, long id, String updatedAt, Long encryptedWith) {
        super(sshKeyId, localId, id, updatedAt, encryptedWith);
        this.certificate = certificate;
    }
    
    // Substitutes defaults for the arguments whose bit is set in the mask.
    public CertificateBulkV3(String certificate, Object sshKeyId, Long localId, long id, String updatedAt, Long encryptedWith, int mask, DefaultConstructorMarker marker) {
        // The bits tested are 1 for certificate, 2 for the key link, 8 for id, 16 for updatedAt
        // and 32 for encryptedWith, and localId is passed on as given. With mask 24, id becomes 0
        // and updatedAt takes the default from CommonBulkShareable.Companion.
        this((mask & 1) != 0 ? null : certificate, (mask & 2) != 0 ? null : sshKeyId, localId, (mask & 8) != 0 ? 0 : id, (mask & 16) != 0 ? CommonBulkShareable.Companion.getDefaultUpdatedAt() : updatedAt, (mask & 32) != 0 ? null : encryptedWith);
    }
}
