/*
 * Base bulk record for port-forwarding rules that adds a host reference, written under the JSON
 * key "host", to the shared bulk fields.
 */
package com.server.auditor.ssh.client.synchronization.api.models.pfrule;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.models.CommonBulkShareable;

public class RuleBulk extends CommonBulkShareable {

    /**
     * Typed as Object, so Gson writes whatever value is set according to its runtime type.
     */
    @SerializedName("host")
    private Object serverId;

    public RuleBulk(Object serverId, Long mLocalId, long mIdOnServer, String updatedAt, Long encryptedWith) {
        super(mLocalId, mIdOnServer, updatedAt, encryptedWith);
        this.serverId = serverId;
    }

    public final Object getServerId() {
        return serverId;
    }

    public final void setServerId(Object value) {
        this.serverId = value;
    }

    /**
     * Same effect as setServerId(null); with default Gson settings a null field is left out of the
     * JSON.
     */
    public final void clearServerId() {
        this.serverId = null;
    }
}
