/*
 * Holds one chain_hosts row: the id of the ssh config plus one string with the chained hosts.
 * Models are built from a cursor or by hand and written back through toContentValues. Sync fields
 * such as the server id, update time and status live in SyncableModel, and this class adds its two
 * columns to them.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Row of chain_hosts: the jump hosts an ssh config connects through, as the hosts' local ids
 * joined in order.
 */
public class ChainHostsDBModel extends SyncableModel {

    /**
     * Builds Parcelable instances through the shared creator helper, using the constructor and
     * array factories of this class.
     */
    public static final Creator<ChainHostsDBModel> CREATOR = creator(ChainHostsDBModel::new, ChainHostsDBModel[]::new);

    private Long sshConfigId;
    private String chainigHosts;

    public ChainHostsDBModel(Long sshConfigId, String chainigHosts) {
        // Passes -1, null and 1 as server id, update time and status, the three values the next
        // constructor takes from its caller.
        super(-1L, null, 1);
        this.sshConfigId = sshConfigId;
        this.chainigHosts = chainigHosts;
    }

    public ChainHostsDBModel(Long sshConfigId, String chainigHosts, long idOnServer, String updatedAt, int status) {
        super(idOnServer, updatedAt, status);
        this.sshConfigId = sshConfigId;
        this.chainigHosts = chainigHosts;
    }

    public ChainHostsDBModel(Cursor cursor) {
        super(cursor);
        // Read with getLongOrNull, so a NULL column stays null instead of becoming 0.
        sshConfigId = getLongOrNull(cursor, "ssh_config_id");
        chainigHosts = getStringOrNull(cursor, "chaining_hosts");
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        values.put("ssh_config_id", sshConfigId);
        // The field is spelled chainigHosts, but the column it is stored in is chaining_hosts.
        values.put("chaining_hosts", chainigHosts);
        // isShared is inherited and never set in this class. It is written next to the base values
        // so the row keeps its shared flag.
        values.put("is_shared", isShared);
        return values;
    }

    public Long getSshConfigId() {
        return sshConfigId;
    }

    public void setSshConfigId(Long sshConfigId) {
        this.sshConfigId = sshConfigId;
    }

    public String getChainigHosts() {
        return chainigHosts;
    }

    public void setChainigHosts(String chainigHosts) {
        this.chainigHosts = chainigHosts;
    }
}
