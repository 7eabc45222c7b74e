/*
 * Holds one link between a tag and a host as a synced row. It stores the two local ids and the
 * common sync columns. toContentValues writes them, and the cursor constructor reads them back;
 * the parcel creator also goes through that constructor.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Link row of tag_host: a tag put on a host.
 */
public final class TagHostDBModel extends SyncableModel {

    public static final Creator<TagHostDBModel> CREATOR = creator(TagHostDBModel::new, TagHostDBModel[]::new);

    private long tagId;
    private long hostId;

    /**
     * A link made on the device has no server id (-1), no update time and status 1, so the next
     * sync uploads it.
     */
    public TagHostDBModel(long tagId, long hostId) {
        super(-1L, null, 1);
        this.tagId = tagId;
        this.hostId = hostId;
    }

    public TagHostDBModel(long tagId, long hostId, long idOnServer, String updatedAt, int status) {
        super(idOnServer, updatedAt, status);
        this.tagId = tagId;
        this.hostId = hostId;
    }

    /**
     * Unlike the common columns, tag_id and host_id must be in the cursor, because getColumnIndex
     * gives -1 for a missing column.
     */
    public TagHostDBModel(Cursor cursor) {
        super(cursor);
        tagId = cursor.getLong(cursor.getColumnIndex("tag_id"));
        hostId = cursor.getLong(cursor.getColumnIndex("host_id"));
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        values.put("tag_id", tagId);
        values.put("host_id", hostId);
        // is_shared is added here because the base values leave it out.
        values.put("is_shared", isShared);
        return values;
    }

    public long getTagId() {
        return tagId;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    public long getHostId() {
        return hostId;
    }

    public void setHostId(long hostId) {
        this.hostId = hostId;
    }
}
