package com.server.auditor.ssh.client.synchronization.api.adapters;

import com.server.auditor.ssh.client.database.adapters.SshConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel;

/**
 * Changes to links between SSH configs and identities go through here: a save is marked for upload and a deletion is marked for
 * the server (or removed outright when the server never had the row), as in the base class.
 */
public final class SshConfigIdentityApiAdapter extends ApiAdapterAbstract<SshConfigIdentityDBModel> {

    public SshConfigIdentityApiAdapter(SshConfigIdentityDBAdapter dbAdapter) {
        super(dbAdapter);
    }
}
