package com.server.auditor.ssh.client.synchronization.api.adapters;

import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;

/**
 * Changes to SSH keys go through here: a save is marked for upload and a deletion is marked for
 * the server (or removed outright when the server never had the row), as in the base class.
 */
public final class SshKeyApiAdapter extends ApiAdapterAbstract<SshKeyDBModel> {

    public SshKeyApiAdapter(SshKeyDBAdapter dbAdapter) {
        super(dbAdapter);
    }
}
