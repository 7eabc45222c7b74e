package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;

import com.server.auditor.ssh.client.database.DatabaseHelper;
import com.server.auditor.ssh.client.database.models.ShortcutsTrainDBModel;

/**
 * Rows of shortcuts_train: the key rows of the terminal's extra keyboard.
 */
public class ShortcutsTrainDBAdapter extends DbAdapterAbstract<ShortcutsTrainDBModel> {

    public ShortcutsTrainDBAdapter(DatabaseHelper databaseHelper) {
        super(databaseHelper, "shortcuts_train");
    }

    @Override
    protected ShortcutsTrainDBModel createItemFromCursor(Cursor cursor) {
        return new ShortcutsTrainDBModel(cursor);
    }
}
