/*
 * Port-forwarding rule bulk record in which each rule attribute is its own JSON field: type, bound
 * address, local and remote ports, a hostname marked @EncryptedField and a label marked
 * decryptable. The bound address and both ports are final and set only through the constructors.
 * Type, host and label stay public and can be changed after the object is built.
 */
package com.server.auditor.ssh.client.synchronization.api.models.pfrule;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.models.CommonBulkShareable;

import crypto.DecryptableField;
import crypto.DecryptionFallback;
import crypto.EncryptedField;

public final class RuleBulkV3 extends RuleBulk {

    @DecryptableField(decryptionFallback = DecryptionFallback.UNCHANGED)
    @SerializedName("label")
    public String label;

    @EncryptedField
    @SerializedName("hostname")
    public String host;

    @SerializedName("pf_type")
    public String type;

    @SerializedName("bound_address")
    private final String boundAddress;

    @SerializedName("local_port")
    private final Integer localPort;

    @SerializedName("remote_port")
    private final Integer remotePort;

    /**
     * Argument order differs from field order: type, bound address, local port, remote port, host
     * and label come first, then the inherited host reference, ids, update time and key id.
     */
    public RuleBulkV3(String type, String boundAddress, Integer localPort, Integer remotePort, String host,
                      String label, Object serverId, Long mLocalId, long mIdOnServer, String updatedAt, Long encryptedWith) {
        super(serverId, mLocalId, mIdOnServer, updatedAt, encryptedWith);
        this.type = type;
        this.boundAddress = boundAddress;
        this.localPort = localPort;
        this.remotePort = remotePort;
        this.host = host;
        this.label = label;
    }

    public final String getBoundAddress() {
        return this.boundAddress;
    }

    public final Integer getLocalPort() {
        return this.localPort;
    }

    public final Integer getRemotePort() {
        return this.remotePort;
    }

    /**
     * All rule fields and the host reference are null, ids are 0 and the update time is the
     * default, which gives Gson a no-arg constructor.
     */
    public RuleBulkV3() {
        this(null, null, null, null, null, null, null, Long.valueOf(0), 0, CommonBulkShareable.Companion.getDefaultUpdatedAt(), null);
    }

}
