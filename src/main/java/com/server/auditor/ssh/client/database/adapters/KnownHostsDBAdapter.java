/*
 * Reads rows of the known_hosts table as KnownHostsDBModel objects; the inherited base adapter
 * does all the SQL, given only this table name and the row builder below.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;

import com.server.auditor.ssh.client.database.DatabaseHelper;
import com.server.auditor.ssh.client.database.models.KnownHostsDBModel;

/**
 * Rows of known_hosts.
 */
public class KnownHostsDBAdapter extends DbAdapterAbstract<KnownHostsDBModel> {

    public KnownHostsDBAdapter(DatabaseHelper databaseHelper) {
        super(databaseHelper, "known_hosts");
    }

    @Override
    protected KnownHostsDBModel createItemFromCursor(Cursor cursor) {
        return new KnownHostsDBModel(cursor);
    }
}
