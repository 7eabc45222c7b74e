package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;

import com.server.auditor.ssh.client.database.DatabaseHelper;
import com.server.auditor.ssh.client.database.models.LastConnectionDbModel;

/**
 * Rows of history: the connections made on this device (while the server's history is cached,
 * the ones still to upload).
 */
public class LastConnectionDBAdapter extends DbAdapterAbstract<LastConnectionDbModel> {

    public LastConnectionDBAdapter(DatabaseHelper databaseHelper) {
        super(databaseHelper, "history");
    }

    @Override
    protected LastConnectionDbModel createItemFromCursor(Cursor cursor) {
        return new LastConnectionDbModel(cursor);
    }
}
