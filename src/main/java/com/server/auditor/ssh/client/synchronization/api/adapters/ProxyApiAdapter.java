package com.server.auditor.ssh.client.synchronization.api.adapters;

import com.server.auditor.ssh.client.database.adapters.ProxyDBAdapter;
import com.server.auditor.ssh.client.database.models.ProxyDBModel;

/**
 * Changes to proxies go through here: a save is marked for upload and a deletion is marked for the server (or removed outright
 * when the server never had the row), as in the base class.
 */
public final class ProxyApiAdapter extends ApiAdapterAbstract<ProxyDBModel> {

    public ProxyApiAdapter(ProxyDBAdapter dbAdapter) {
        super(dbAdapter);
    }
}
