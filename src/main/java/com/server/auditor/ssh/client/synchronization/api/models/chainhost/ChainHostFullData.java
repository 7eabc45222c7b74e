/*
 * Reads a host chain from a bulk response and hands on its references as Long server ids,
 * unwrapping the ssh_config and hosts_chain objects through WithRecourseId.getId. Its sharing
 * fields implement Shareable and can be cleared before the chain is sent again.
 */
package com.server.auditor.ssh.client.synchronization.api.models.chainhost;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;
import com.server.auditor.ssh.client.synchronization.api.Shareable;
import com.server.auditor.ssh.client.synchronization.api.models.CryptoErrorInterface;
import java.util.ArrayList;
import java.util.List;

/**
 * A host chain as the server sends it: the SSH config it belongs to and its hops' hosts, as
 * server ids.
 */
public class ChainHostFullData implements Shareable, CryptoErrorInterface {

    @SerializedName("local_id")
    private Long localId;

    /**
     * Kept as an int, while CommonBulkShareable keeps its remote id as a long; getId must stay int
     * to match CryptoErrorInterface.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("is_shared")
    private Boolean isShared;

    @SerializedName("encrypted_with")
    public Long encryptedWith;

    @SerializedName("ssh_config")
    private WithRecourseId sshConfigId;

    @SerializedName("hosts_chain")
    private List<WithRecourseId> hostIds;

    @Override
    public int getId() {
        return id;
    }

    public Long getLocalId() {
        return localId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * Widens the int id to a long; throws NullPointerException when the response had no
     * ssh_config.
     */
    public Long getSshConfigId() {
        return (long) sshConfigId.getId();
    }

    /**
     * Builds a new list in the response's hop order. A missing hosts_chain key throws
     * NullPointerException, and an empty array gives an empty list.
     */
    public List<Long> getHostIds() {
        List<Long> ids = new ArrayList<>();
        for (WithRecourseId host : hostIds) {
            ids.add((long) host.getId());
        }
        return ids;
    }

    @Override
    public Boolean getShared() {
        return isShared;
    }

    @Override
    public Long getEncryptedWith() {
        return encryptedWith;
    }

    /** Sent as the user's own again: no longer shared, in no vault's key. */
    @Override
    public void resetSharingBeforeSync() {
        isShared = false;
        encryptedWith = null;
    }
}
