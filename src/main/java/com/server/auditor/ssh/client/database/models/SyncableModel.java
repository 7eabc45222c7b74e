package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.function.Function;

import app.view.common.ContentValuesSerializable;
import app.view.common.SyncedEntity;

/**
 * Base of the rows that are synced with the server: the local id (_id), the id on the server
 * (-1 while the server has not seen the row), the sync status (0 synced, 1 to upload, 2 removed
 * and waiting for the server), the server's update time, the shared flag and the id of the vault
 * the row is encrypted with.
 */
public abstract class SyncableModel implements ContentValuesSerializable, SyncedEntity, Parcelable {

    public static final int STATUS_SYNCED = 0;
    public static final int STATUS_CHANGED = 1;
    public static final int STATUS_DELETED = 2;

    protected long mId;
    protected long mIdOnServer = -1L;
    protected String mUpdatedAt;
    protected int mStatus = STATUS_CHANGED;
    protected boolean isShared;
    protected Long encryptedWith;

    protected SyncableModel() {
    }

    protected SyncableModel(long idOnServer, String updatedAt, int status) {
        mIdOnServer = idOnServer;
        mUpdatedAt = updatedAt;
        mStatus = status;
    }

    protected SyncableModel(long idOnServer, String updatedAt, int status, Boolean shared) {
        this(idOnServer, updatedAt, status);
        isShared = shared != null && shared;
    }

    /** Reads the common columns; a column the cursor does not hold keeps its default. */
    protected SyncableModel(Cursor cursor) {
        int idIndex = cursor.getColumnIndex("_id");
        int idOnServerIndex = cursor.getColumnIndex("id_on_server");
        int updatedAtIndex = cursor.getColumnIndex("updated_at");
        int statusIndex = cursor.getColumnIndex("status");
        int sharedIndex = cursor.getColumnIndex("is_shared");
        int encryptedWithIndex = cursor.getColumnIndex("encrypted_with");
        if (idIndex != -1) {
            mId = cursor.getLong(idIndex);
        }
        if (idOnServerIndex != -1 && !cursor.isNull(idOnServerIndex)) {
            mIdOnServer = cursor.getLong(idOnServerIndex);
        }
        if (updatedAtIndex != -1) {
            mUpdatedAt = cursor.getString(updatedAtIndex);
        }
        if (statusIndex != -1 && !cursor.isNull(statusIndex)) {
            mStatus = cursor.getInt(statusIndex);
        }
        if (sharedIndex != -1 && !cursor.isNull(sharedIndex)) {
            isShared = cursor.getInt(sharedIndex) == 1;
        }
        if (encryptedWithIndex != -1 && !cursor.isNull(encryptedWithIndex)) {
            encryptedWith = cursor.getLong(encryptedWithIndex);
        }
    }

    /** The column's value, or null where the cursor lacks the column or holds NULL in it. */
    protected static Long getLongOrNull(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index == -1 || cursor.isNull(index) ? null : cursor.getLong(index);
    }

    protected static String getStringOrNull(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index == -1 ? null : cursor.getString(index);
    }

    /**
     * The common columns; the local id is not among them, so the same values serve an insert
     * and an update by local id. The shared flag is written by the rows that store it.
     */
    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("id_on_server", mIdOnServer);
        values.put("updated_at", mUpdatedAt);
        values.put("status", mStatus);
        values.put("encrypted_with", encryptedWith);
        return values;
    }

    @Override
    public long getIdInDatabase() {
        return mId;
    }

    @Override
    public void setIdInDatabase(long id) {
        mId = id;
    }

    @Override
    public long getIdOnServer() {
        return mIdOnServer;
    }

    public void setIdOnServer(long idOnServer) {
        mIdOnServer = idOnServer;
    }

    /**
     * The encrypted content a new-crypto account's server sent for the row, and whether the row's
     * fields were read from it. Kept with the model in memory only: the tables have no column
     * for it.
     */
    protected String content;
    protected boolean needUpdateContent;

    public void setContent(String content) {
        this.content = content;
    }

    public void setNeedUpdateContent(boolean needUpdateContent) {
        this.needUpdateContent = needUpdateContent;
    }

    public String getUpdatedAtTime() {
        return mUpdatedAt;
    }

    public void setUpdatedAtTime(String updatedAt) {
        mUpdatedAt = updatedAt;
    }

    public int getStatus() {
        return mStatus;
    }

    @Override
    public void setStatus(int status) {
        mStatus = status;
    }

    public boolean isShared() {
        return isShared;
    }

    /** A null flag (a known host the server sent without one) reads as not shared, as in the constructor. */
    public void setShared(Boolean shared) {
        isShared = shared != null && shared;
    }

    public Long getEncryptedWith() {
        return encryptedWith;
    }

    public void setEncryptedWith(Long encryptedWith) {
        this.encryptedWith = encryptedWith;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the row as the database stores it: its columns, the local id and the shared flag.
     * {@link #creator} reads it back through the row's cursor constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ContentValues values = toContentValues();
        values.put("_id", mId);
        values.put("is_shared", isShared);
        dest.writeParcelable(values, flags);
    }

    /** A parcel creator that rebuilds a row written by {@link #writeToParcel} with its cursor constructor. */
    protected static <T extends SyncableModel> Creator<T> creator(Function<Cursor, T> fromCursor, Function<Integer, T[]> newArray) {
        return new Creator<T>() {
            @Override
            public T createFromParcel(Parcel source) {
                ContentValues values = source.readParcelable(ContentValues.class.getClassLoader());
                String[] columns = values.keySet().toArray(new String[0]);
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    Object value = values.get(columns[i]);
                    row[i] = value instanceof Boolean ? (((Boolean) value) ? 1 : 0) : value;
                }
                MatrixCursor cursor = new MatrixCursor(columns, 1);
                cursor.addRow(row);
                cursor.moveToFirst();
                try {
                    return fromCursor.apply(cursor);
                } finally {
                    cursor.close();
                }
            }

            @Override
            public T[] newArray(int size) {
                return newArray.apply(size);
            }
        };
    }
}
