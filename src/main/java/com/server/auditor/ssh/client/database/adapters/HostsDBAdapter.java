package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;

import com.server.auditor.ssh.client.database.DatabaseHelper;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.models.Host;

import java.util.ArrayList;
import java.util.List;

import app.di.ServiceLocator;
import sync3.HostLoader;

/**
 * Rows of hosts.
 */
public class HostsDBAdapter extends DbAdapterAbstract<HostDBModel> {

    public HostsDBAdapter(DatabaseHelper databaseHelper) {
        super(databaseHelper, "hosts");
    }

    @Override
    protected HostDBModel createItemFromCursor(Cursor cursor) {
        return new HostDBModel(cursor);
    }

    // core: the hosts as the lists and the home-screen widget show them

    /** Every host not deleted, built with its group, configs, identities, keys and proxy. */
    public List<Host> getItemsForBaseAdapter() {
        HostLoader loader = ServiceLocator.getInstance().getHostDBRepository();
        List<Host> hosts = new ArrayList<>();
        for (HostDBModel model : getItemListWhichNotDeleted()) {
            Host host = loader.loadHost(model.getIdInDatabase());
            if (host != null) {
                hosts.add(host);
            }
        }
        return hosts;
    }

    // hosts of one group

    /** How many hosts not deleted sit directly in the group. */
    public int getItemsCountWhichNotDeleted(long groupId) {
        return countItems(NOT_DELETED + " AND group_id = ?", String.valueOf(groupId));
    }

    // the host of a config, the hosts of a group

    /** The host not removed that uses the given ssh config, or null. */
    public HostDBModel getHostBySshConfigId(long sshConfigId) {
        return getFirstItem("ssh_config_id = ? AND " + NOT_DELETED, String.valueOf(sshConfigId));
    }

    /** The host not removed that uses the given telnet config, or null. */
    public HostDBModel getHostByTelnetConfigId(long telnetConfigId) {
        return getFirstItem("telnet_config_id = ? AND " + NOT_DELETED, String.valueOf(telnetConfigId));
    }

    /** The hosts not removed that sit directly in the group. */
    public List<HostDBModel> getItemsListByGroupId(long groupId) {
        return query("group_id = ? AND " + NOT_DELETED, new String[]{String.valueOf(groupId)});
    }
}
