package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;

import com.server.auditor.ssh.client.database.DatabaseHelper;
import com.server.auditor.ssh.client.database.models.ChainHostsDBModel;

/**
 * Rows of chain_hosts.
 */
public class ChainHostsDBAdapter extends DbAdapterAbstract<ChainHostsDBModel> {

    public ChainHostsDBAdapter(DatabaseHelper databaseHelper) {
        super(databaseHelper, "chain_hosts");
    }

    @Override
    protected ChainHostsDBModel createItemFromCursor(Cursor cursor) {
        return new ChainHostsDBModel(cursor);
    }

    /** The jump-host chain of the ssh config that is not removed, or null. */
    public ChainHostsDBModel getChainHostByConfigId(long sshConfigId) {
        return getFirstItem("ssh_config_id = ? AND " + NOT_DELETED, String.valueOf(sshConfigId));
    }
}
