/*
 * Reads multi_key rows as MultiKeyDBModel objects; querying, adding and removing are all inherited
 * from the base adapter, which calls the row builder below for each row.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;

import com.server.auditor.ssh.client.database.DatabaseHelper;
import com.server.auditor.ssh.client.database.models.MultiKeyDBModel;

/**
 * Rows of multi_key.
 */
public class MultiKeyDBAdapter extends DbAdapterAbstract<MultiKeyDBModel> {

    public MultiKeyDBAdapter(DatabaseHelper databaseHelper) {
        super(databaseHelper, "multi_key");
    }

    @Override
    protected MultiKeyDBModel createItemFromCursor(Cursor cursor) {
        return new MultiKeyDBModel(cursor);
    }
}
