package com.server.auditor.ssh.client.synchronization.api.adapters;

import com.server.auditor.ssh.client.database.adapters.PFRulesDBAdapter;
import com.server.auditor.ssh.client.database.models.RuleDBModel;

/**
 * Changes to port-forwarding rules go through here: a save is marked for upload and a deletion is
 * marked for the server (or removed outright when the server never had the row), as in the base
 * class.
 */
public final class PFApiAdapter extends ApiAdapterAbstract<RuleDBModel> {

    public PFApiAdapter(PFRulesDBAdapter dbAdapter) {
        super(dbAdapter);
    }
}
