/*
 * Carries one chain-host record for bulk sync. It holds a config reference and a list of host
 * references, which Gson writes under ssh_config and hosts_chain. The id, version, update time and
 * deletion time go to CommonBulkShareable.
 */
package com.server.auditor.ssh.client.synchronization.api.models.chainhost;

import com.server.auditor.ssh.client.synchronization.api.models.CommonBulkShareable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ChainHostBulk extends CommonBulkShareable {
    @SerializedName("ssh_config")
    private Object sshConfigId;
    @SerializedName("hosts_chain")
    private List<?> hostIds;

        public ChainHostBulk(Object sshConfigId, List<?> hostIds, Long id, long version, String updatedAt, Long deletedAt)

    {
        super(id, version, updatedAt, deletedAt);
        this.sshConfigId = sshConfigId;
        this.hostIds = hostIds;
    }
        /**
         * The unchecked cast hands back the same stored list, typed as List<Object>, whatever
         * element type it was given in the constructor or setter.
         */
        public final List<Object> getHostIds() { return (List<Object>) hostIds; }
        public final Object getSshConfigId() { return sshConfigId; }

        public final void setHostIds(List<?> hostIds) { this.hostIds = hostIds; }
        public final void setSshConfigId(Object sshConfigId) { this.sshConfigId = sshConfigId; }
}
