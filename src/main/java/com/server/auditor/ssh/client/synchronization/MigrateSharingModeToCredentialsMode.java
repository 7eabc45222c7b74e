package com.server.auditor.ssh.client.synchronization;

import android.text.TextUtils;

import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;

/**
 * Groups and hosts that still carry only the older sharing mode (set when their credentials were
 * shared) get the credentials mode that took its place: the given credentials key. Rows that have
 * a credentials mode already are left as they are.
 */
class MigrateSharingModeToCredentialsMode {

    private final GroupDBAdapter groupDBAdapter;
    private final HostsDBAdapter hostsDBAdapter;
    private final String credentialsKey;

    MigrateSharingModeToCredentialsMode(GroupDBAdapter groupDBAdapter, HostsDBAdapter hostsDBAdapter, String credentialsKey) {
        this.groupDBAdapter = groupDBAdapter;
        this.hostsDBAdapter = hostsDBAdapter;
        this.credentialsKey = credentialsKey;
    }

    void migrate() {
        for (GroupDBModel group : groupDBAdapter.getItemList("sharing_mode IS NOT NULL AND credentials_mode IS NULL")) {
            if (!TextUtils.isEmpty(group.getSharingMode())) {
                group.setCredentialsMode(credentialsKey);
                groupDBAdapter.editByLocalId(group.getIdInDatabase(), group);
            }
        }
        for (HostDBModel host : hostsDBAdapter.getItemList("sharing_mode IS NOT NULL AND credentials_mode IS NULL")) {
            if (!TextUtils.isEmpty(host.getSharingMode())) {
                host.setCredentialsMode(credentialsKey);
                hostsDBAdapter.editByLocalId(host.getIdInDatabase(), host);
            }
        }
    }
}
