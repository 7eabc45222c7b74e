/*
 * Reads certificate rows as SshCertificateDBModel objects and finds the certificates that belong
 * to one ssh key.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;

import com.server.auditor.ssh.client.database.DatabaseHelper;
import com.server.auditor.ssh.client.database.models.SshCertificateDBModel;

import java.util.List;

/**
 * Rows of certificate.
 */
public class SshCertificateDBAdapter extends DbAdapterAbstract<SshCertificateDBModel> {

    public SshCertificateDBAdapter(DatabaseHelper databaseHelper) {
        super(databaseHelper, "certificate");
    }

    @Override
    protected SshCertificateDBModel createItemFromCursor(Cursor cursor) {
        return new SshCertificateDBModel(cursor);
    }

    /** The certificates of the key that are not removed. */
    public List<SshCertificateDBModel> getCertificatesBySshKeyId(long sshKeyId) {
        // The column here is key_id, not ssh_key_id as in the identity table. The id is bound as a
        // string argument, so a key with no certificates just matches no rows.
        return query("key_id = ? AND " + NOT_DELETED, new String[]{String.valueOf(sshKeyId)});
    }
}
