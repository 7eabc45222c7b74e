package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;

import java.util.List;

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

    // host editor, tags (P1)

    /** Tags marked deleted whose deletion has not reached the server yet. */
    public List<TagDBModel> getItemListDeleteFailed() {
        return query("status = ?", new String[]{String.valueOf(TagDBModel.STATUS_DELETED)});
    }

    /** The first tag not marked deleted with the given title, or null. */
    public TagDBModel getDBItemByLabel(String title) {
        return getFirstItem("title = ? AND " + NOT_DELETED, title);
    }
}
