/*
 * Maps rows of local_config to LocalConfigDBModel. The constructor gives the base adapter the
 * table name, and the row builder turns each cursor row into a model.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;

import com.server.auditor.ssh.client.database.DatabaseHelper;
import com.server.auditor.ssh.client.database.models.config.LocalConfigDBModel;

/**
 * Rows of local_config (not synced, so it has no status column).
 */
public class LocalConfigDBAdapter extends DbAdapterAbstract<LocalConfigDBModel> {

    public LocalConfigDBAdapter(DatabaseHelper databaseHelper) {
        super(databaseHelper, "local_config");
    }

    @Override
    protected LocalConfigDBModel createItemFromCursor(Cursor cursor) {
        return new LocalConfigDBModel(cursor);
    }
}
