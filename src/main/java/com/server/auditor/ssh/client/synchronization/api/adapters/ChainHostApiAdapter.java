package com.server.auditor.ssh.client.synchronization.api.adapters;

import com.server.auditor.ssh.client.database.adapters.ChainHostsDBAdapter;
import com.server.auditor.ssh.client.database.models.ChainHostsDBModel;

/**
 * Changes to jump-host chains go through here: a save is marked for upload and a deletion is marked for the server (or removed outright
 * when the server never had the row), as in the base class.
 */
public final class ChainHostApiAdapter extends ApiAdapterAbstract<ChainHostsDBModel> {

    public ChainHostApiAdapter(ChainHostsDBAdapter dbAdapter) {
        super(dbAdapter);
    }
}
