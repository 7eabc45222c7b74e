/*
 * Reads the history_cache table into LastConnectionDbModel, the same model the history adapter
 * builds. Rows of both tables therefore come out as one type, and the inherited base adapter runs
 * every query.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;

import com.server.auditor.ssh.client.database.DatabaseHelper;
import com.server.auditor.ssh.client.database.models.LastConnectionDbModel;

/**
 * Rows of history_cache: the connection history as loaded from the server.
 */
public class LastConnectionCacheDBAdapter extends DbAdapterAbstract<LastConnectionDbModel> {

    public LastConnectionCacheDBAdapter(DatabaseHelper databaseHelper) {
        super(databaseHelper, "history_cache");
    }

    @Override
    protected LastConnectionDbModel createItemFromCursor(Cursor cursor) {
        return new LastConnectionDbModel(cursor);
    }
}
