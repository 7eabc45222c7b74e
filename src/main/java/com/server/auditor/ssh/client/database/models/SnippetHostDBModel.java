/*
 * Maps a snippet_host link row to and from Cursor and ContentValues. Equality and hashing use only
 * the two joined ids, so two objects for the same link match whatever their sync ids or status.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Link row of snippet_host: a host a snippet is set to run on.
 */
public final class SnippetHostDBModel extends SyncableModel {

    public static final Creator<SnippetHostDBModel> CREATOR = creator(SnippetHostDBModel::new, SnippetHostDBModel[]::new);

    private long snippetId;
    private long hostId;

    public SnippetHostDBModel(long snippetId, long hostId) {
        // A new link passes -1 as the server id, a null update stamp and status 1 to the sync
        // base.
        super(-1L, null, 1);
        this.snippetId = snippetId;
        this.hostId = hostId;
    }

    public SnippetHostDBModel(long snippetId, long hostId, long idOnServer, String updatedAt, int status) {
        super(idOnServer, updatedAt, status);
        this.snippetId = snippetId;
        this.hostId = hostId;
    }

    public SnippetHostDBModel(Cursor cursor) {
        super(cursor);
        // Both ids are read with plain getLong, which returns 0 for a NULL column, and without a
        // presence check, so the cursor must include both columns.
        snippetId = cursor.getLong(cursor.getColumnIndex("snippet_id"));
        hostId = cursor.getLong(cursor.getColumnIndex("host_id"));
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        values.put("snippet_id", snippetId);
        values.put("host_id", hostId);
        values.put("is_shared", isShared);
        return values;
    }

    public long getSnippetId() {
        return snippetId;
    }

    public void setSnippetId(long snippetId) {
        this.snippetId = snippetId;
    }

    public long getHostId() {
        return hostId;
    }

    public void setHostId(long hostId) {
        this.hostId = hostId;
    }

    /** A link is the snippet and the host it joins: the editor diffs its chosen links with the stored ones by these. */
    @Override
    public boolean equals(Object o) {
        return o instanceof SnippetHostDBModel && snippetId == ((SnippetHostDBModel) o).snippetId
                && hostId == ((SnippetHostDBModel) o).hostId;
    }

    @Override
    public int hashCode() {
        // Hashes the same two ids that equals compares, so equal links hash alike in a HashSet or
        // HashMap.
        return java.util.Objects.hash(snippetId, hostId);
    }
}
