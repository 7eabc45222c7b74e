/*
 * Links an identity to a Telnet config, serialized as "identity" and "telnet_config". localId, id,
 * updatedAt and encryptedWith are handed to CommonBulkShareable.
 */
package com.server.auditor.ssh.client.synchronization.api.models.identity;

import com.server.auditor.ssh.client.synchronization.api.models.CommonBulkShareable;

import com.google.gson.annotations.SerializedName;

public class TelnetConfigIdentityBulk extends CommonBulkShareable {

    @SerializedName("identity")
    private Object identityId;
    @SerializedName("telnet_config")
    private Object telnetConfigId;

    public TelnetConfigIdentityBulk(Object identityId, Object telnetConfigId, Long localId, long id, String updatedAt, Long encryptedWith) {
        super(localId, id, updatedAt, encryptedWith);
        this.identityId = identityId;
        this.telnetConfigId = telnetConfigId;
    }

    public final Object getIdentityId() {
        return identityId;
    }

    public final Object getTelnetConfigId() {
        return telnetConfigId;
    }

    public final void setIdentityId(Object identityId) {
        this.identityId = identityId;
    }

    public final void setTelnetConfigId(Object telnetConfigId) {
        this.telnetConfigId = telnetConfigId;
    }
}
