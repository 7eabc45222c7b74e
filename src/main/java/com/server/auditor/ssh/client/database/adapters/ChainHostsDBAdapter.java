package com.server.auditor.ssh.client.database.adapters;

import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;
import android.database.Cursor;

import com.server.auditor.ssh.client.database.DatabaseHelper;
import com.server.auditor.ssh.client.database.models.ChainHostsDBModel;
import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.models.Host;

import app.di.ServiceLocator;
import app.hosts.config.HostConfigResolver;
import sync3.HostLoader;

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

    // core: the chain resolver reads chains as app models

    /**
     * The jump-host chain of the ssh config as the app model: its hosts in chain order, with their
     * group defaults applied (hosts that no longer load are left out), or null when the config has
     * no chain. The chain row lists the hosts' local ids separated by spaces.
     */
    public ChainingHost getChainHostAppModelByConfigId(long sshConfigId) {
        ChainHostsDBModel model = getChainHostByConfigId(sshConfigId);
        if (model == null) {
            return null;
        }
        ChainingHost chain = new ChainingHost();
        chain.setSshConfigId(sshConfigId);
        String hostIds = model.getChainigHosts();
        if (hostIds != null && !hostIds.isEmpty()) {
            HostLoader loader = ServiceLocator.getInstance().getHostDBRepository();
            for (String hostId : hostIds.split(" ")) {
                Host host = loader.loadHost(Long.valueOf(hostId));
                if (host != null) {
                    chain.getHostList().add(HostConfigResolver.applyGroupDefaults(host));
                }
            }
        }
        return chain;
    }

    // chains a moved host is part of

    /** The chains not removed whose host list (local ids separated by spaces) holds the host. */
    public List<ChainHostsDBModel> getChainsWhichUsedHost(Long hostId) {
        List<ChainHostsDBModel> chains = new ArrayList<>();
        if (hostId == null) {
            return chains;
        }
        for (ChainHostsDBModel chain : getItemListWhichNotDeleted()) {
            String hostIds = chain.getChainigHosts();
            if (hostIds != null && Arrays.asList(hostIds.split(" ")).contains(String.valueOf(hostId))) {
                chains.add(chain);
            }
        }
        return chains;
    }

    // host editor, a deleted host dropped from the chains that listed it (app.sync.HostSyncBase)

    /** Writes the values over the chain row of the ssh config. */
    public int editByConfigId(Long sshConfigId, android.content.ContentValues values) {
        return getDatabase().update(tableName, values, "ssh_config_id = ?", new String[]{String.valueOf(sshConfigId)});
    }
}
