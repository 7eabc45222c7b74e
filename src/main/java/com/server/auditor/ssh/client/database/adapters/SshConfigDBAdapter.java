package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;

import com.server.auditor.ssh.client.database.DatabaseHelper;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;

/**
 * Rows of ssh_config.
 */
public class SshConfigDBAdapter extends DbAdapterAbstract<SshRemoteConfigDBModel> {

    public SshConfigDBAdapter(DatabaseHelper databaseHelper) {
        super(databaseHelper, "ssh_config");
    }

    @Override
    protected SshRemoteConfigDBModel createItemFromCursor(Cursor cursor) {
        return new SshRemoteConfigDBModel(cursor);
    }
}
