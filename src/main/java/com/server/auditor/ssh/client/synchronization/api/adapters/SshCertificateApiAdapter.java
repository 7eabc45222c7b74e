/*
 * Applies ApiAdapterAbstract's status-based add, edit and delete handling to SSH certificate rows
 * through their database adapter, adding nothing else.
 */
package com.server.auditor.ssh.client.synchronization.api.adapters;

import com.server.auditor.ssh.client.database.adapters.SshCertificateDBAdapter;
import com.server.auditor.ssh.client.database.models.SshCertificateDBModel;

public final class SshCertificateApiAdapter extends ApiAdapterAbstract<SshCertificateDBModel> {

    public SshCertificateApiAdapter(SshCertificateDBAdapter sshCertificateDBAdapter) {
        super(sshCertificateDBAdapter);
    }
}
