package com.server.auditor.ssh.client.database.adapters;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.server.auditor.ssh.client.database.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

import app.view.common.ContentValuesSerializable;

/**
 * Reads and writes the rows of one table through the app's database helper. Rows are addressed by
 * their local id (_id). In the synced tables a row with status 2 is removed locally and kept only
 * until the server has been told; the "which not deleted" reads leave such rows out.
 */
public abstract class DbAdapterAbstract<T extends ContentValuesSerializable> implements AdapterInterface<T> {

    protected static final String NOT_DELETED = "status != 2";

    protected final DatabaseHelper databaseHelper;
    protected final String tableName;

    protected DbAdapterAbstract(DatabaseHelper databaseHelper, String tableName) {
        this.databaseHelper = databaseHelper;
        this.tableName = tableName;
    }

    /** Builds the row the cursor points at. */
    protected abstract T createItemFromCursor(Cursor cursor);

    protected SQLiteDatabase getDatabase() {
        return databaseHelper.getWritableDatabase();
    }

    /** Inserts the item; returns its new local id, or -1 when the insert failed. */
    public long add(T item) {
        return getDatabase().insert(tableName, null, item.toContentValues());
    }

    /** Updates the row with the given local id (from any row model); returns the number of rows changed. */
    public int editByLocalId(long localId, ContentValuesSerializable item) {
        return editByLocalId(localId, item.toContentValues());
    }

    public int editByLocalId(long localId, ContentValues values) {
        return getDatabase().update(tableName, values, "_id = ?", new String[]{String.valueOf(localId)});
    }

    /** Deletes the row itself (no status marking); returns the number of rows deleted. */
    public int removeItemByLocalId(long localId) {
        return getDatabase().delete(tableName, "_id = ?", new String[]{String.valueOf(localId)});
    }

    public void deleteAllItems() {
        getDatabase().delete(tableName, null, null);
    }

    public T getItemByLocalId(long localId) {
        return getFirstItem("_id = ?", String.valueOf(localId));
    }

    public T getItemByRemoteId(long idOnServer) {
        return getFirstItem("id_on_server = ?", String.valueOf(idOnServer));
    }

    /** The row with the given server id, for server ids read as int (the bulk models' ids). */
    public T getItemByRemoteId(int idOnServer) {
        return getItemByRemoteId((long) idOnServer);
    }

    /**
     * Marks the table's items for upload again (status 1) when the update of the table under other
     * keys failed or is due, so the next sync sends every synced row again; false leaves the rows
     * as they are.
     */
    public void markTableAsUpdateFailed(boolean failed) {
        if (failed) {
            ContentValues values = new ContentValues();
            values.put("status", 1);
            getDatabase().update(tableName, values, "status = 0 AND id_on_server != -1", null);
        }
    }

    /**
     * Writes the item over the row with the given server id, or adds it when no row has that id
     * (an item another device made); returns the number of rows changed or added.
     */
    public int editByRemoteId(long idOnServer, ContentValuesSerializable item) {
        ContentValues values = item.toContentValues();
        int changed = getDatabase().update(tableName, values, "id_on_server = ?", new String[]{String.valueOf(idOnServer)});
        if (changed == 0) {
            return getDatabase().insert(tableName, null, values) == -1 ? 0 : 1;
        }
        return changed;
    }

    /** Deletes the row with the given server id itself; returns the number of rows deleted. */
    public int removeItemByRemoteId(long idOnServer) {
        return getDatabase().delete(tableName, "id_on_server = ?", new String[]{String.valueOf(idOnServer)});
    }

    /** The server ids of the rows removed here (status 2) that the server has to be told of. */
    public List<Long> getDeletedRemoteId() {
        List<Long> ids = new ArrayList<>();
        for (T item : query("status = 2 AND id_on_server != -1", null)) {
            ids.add(((app.view.common.SyncedEntity) item).getIdOnServer());
        }
        return ids;
    }

    /** The number of rows matching the selection; a null selection counts every row. */
    public int getItemCount(String selection) {
        return countItems(selection);
    }

    @Override
    public List<T> getItemList(String selection) {
        return query(selection, null);
    }

    public List<T> getItemListWhichNotDeleted() {
        return query(NOT_DELETED, null);
    }

    public int getItemsCountWhichNotDeleted() {
        return countItems(NOT_DELETED);
    }

    /** The number of rows matching the selection. */
    protected int countItems(String selection, String... selectionArgs) {
        return (int) DatabaseUtils.queryNumEntries(getDatabase(), tableName, selection, selectionArgs);
    }

    /** The first row matching the selection, or null. */
    protected T getFirstItem(String selection, String... selectionArgs) {
        List<T> items = query(selection, selectionArgs);
        return items.isEmpty() ? null : items.get(0);
    }

    /** The column the rows are listed by. */
    protected String getOrderBy() {
        return "_id";
    }

    protected List<T> query(String selection, String[] selectionArgs) {
        List<T> items = new ArrayList<>();
        Cursor cursor = getDatabase().query(tableName, null, selection, selectionArgs, null, null, getOrderBy());
        try {
            while (cursor.moveToNext()) {
                items.add(createItemFromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return items;
    }

    // account

    /** Deletes the rows the selection matches; a null selection deletes every row. */
    public int remove(String selection) {
        return getDatabase().delete(tableName, selection, null);
    }
}
