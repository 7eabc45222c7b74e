package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;

import com.server.auditor.ssh.client.database.DatabaseHelper;
import com.server.auditor.ssh.client.database.models.TagDBModel;

/**
 * Rows of tags.
 */
public class TagDBAdapter extends DbAdapterAbstract<TagDBModel> {

    public TagDBAdapter(DatabaseHelper databaseHelper) {
        super(databaseHelper, "tags");
    }

    @Override
    protected TagDBModel createItemFromCursor(Cursor cursor) {
        return new TagDBModel(cursor);
    }
}
