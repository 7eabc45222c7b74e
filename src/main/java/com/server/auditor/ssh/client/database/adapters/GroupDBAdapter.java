package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;

import com.server.auditor.ssh.client.database.DatabaseHelper;
import com.server.auditor.ssh.client.database.models.GroupDBModel;

/**
 * Rows of group_t.
 */
public class GroupDBAdapter extends DbAdapterAbstract<GroupDBModel> {

    public GroupDBAdapter(DatabaseHelper databaseHelper) {
        super(databaseHelper, "group_t");
    }

    @Override
    protected GroupDBModel createItemFromCursor(Cursor cursor) {
        return new GroupDBModel(cursor);
    }
}
