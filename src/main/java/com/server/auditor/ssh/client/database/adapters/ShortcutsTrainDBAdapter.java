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

    /** Rows by their place, as the keyboard and the shortcuts screen show them. */
    @Override
    protected String getOrderBy() {
        return "sort_order";
    }

    /** The lowest place among the stored rows, 0 when there are none. */
    public double getMinOrder() {
        Cursor cursor = getDatabase().rawQuery("SELECT MIN(sort_order) FROM shortcuts_train", null);
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getDouble(0) : 0;
        } finally {
            cursor.close();
        }
    }

    @Override
    protected ShortcutsTrainDBModel createItemFromCursor(Cursor cursor) {
        return new ShortcutsTrainDBModel(cursor);
    }
}
