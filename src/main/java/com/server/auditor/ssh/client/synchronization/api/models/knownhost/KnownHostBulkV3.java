/*
 * Known-host bulk record that sends the host names and the public key as two separate fields, each
 * marked @EncryptedField. Gson writes them under the JSON keys "hostnames" and "key", not under
 * the Java field names.
 */
package com.server.auditor.ssh.client.synchronization.api.models.knownhost;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.models.CommonBulkShareable;

import crypto.EncryptedField;

public final class KnownHostBulkV3 extends KnownHostBulk {

    @EncryptedField
    @SerializedName("hostnames")
    public String hostname;

    @EncryptedField
    @SerializedName("key")
    public String publicKey;

    public KnownHostBulkV3(String hostname, String publicKey, Long localId, long idOnServer, String updatedAt, Long encryptedWith) {
        super(localId, idOnServer, updatedAt, encryptedWith);
        this.hostname = hostname;
        this.publicKey = publicKey;
    }

    /**
     * Gives Gson a no-arg constructor to start from: no host or key, ids 0, the default update
     * time and no key id.
     */
    public KnownHostBulkV3() {
        this(null, null, Long.valueOf(0), 0, CommonBulkShareable.Companion.getDefaultUpdatedAt(), null);
    }

}
