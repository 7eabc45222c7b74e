/*
 * Reads and writes the completion table through the shared adapter base, adding a bulk insert that
 * writes many rows in one transaction.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.server.auditor.ssh.client.database.DatabaseHelper;
import com.server.auditor.ssh.client.database.models.CompletionDBModel;

/**
 * Rows of completion: the command history the terminal's completion offers.
 */
public class CompletionDBAdapter extends DbAdapterAbstract<CompletionDBModel> {

    public CompletionDBAdapter(DatabaseHelper databaseHelper) {
        super(databaseHelper, "completion");
    }

    @Override
    protected CompletionDBModel createItemFromCursor(Cursor cursor) {
        return new CompletionDBModel(cursor);
    }

    /** Inserts the rows in one transaction. */
    public void bulkInsert(ContentValues[] values) {
        SQLiteDatabase database = getDatabase();
        // One transaction means one commit for the whole array instead of one per row.
        database.beginTransaction();
        try {
            for (ContentValues row : values) {
                // insert returns -1 instead of throwing when a row fails, so that row is skipped
                // and the rest still commit.
                database.insert(tableName, null, row);
            }
            // If this is not reached because an exception was thrown, endTransaction rolls back
            // every row of the call. An empty array commits nothing.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
