package com.server.auditor.ssh.client.synchronization.api.adapters;

import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.models.HostDBModel;

/**
 * Changes to hosts go through here: a save is marked for upload and a deletion is marked for
 * the server (or removed outright when the server never had the row), as in the base class.
 */
public final class HostsApiAdapter extends ApiAdapterAbstract<HostDBModel> {

    public HostsApiAdapter(HostsDBAdapter dbAdapter) {
        super(dbAdapter);
    }
}
