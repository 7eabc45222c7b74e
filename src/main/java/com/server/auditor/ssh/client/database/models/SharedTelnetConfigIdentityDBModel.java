/*
 * Represents a shared link between a telnet config and an identity, storing the two ids on top of
 * the sync fields kept by SyncableModel. It can be built from explicit sync values, from the two
 * ids alone, or from a database cursor. toContentValues turns it back into a column map for
 * writing. Every path treats the link as shared.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

import kotlin.jvm.internal.Intrinsics;

public final class SharedTelnetConfigIdentityDBModel
        extends SyncableModel {

    public static final int $stable = 8;

    private long telnetConfigId;

    private long identityId;

    public SharedTelnetConfigIdentityDBModel(long telnetConfigId,
            long identityId, long id, String updatedAt, int status) {
        // Boolean.TRUE passes the shared flag to the superclass, and updatedAt is only
        // null-checked after the superclass has already received it.
        super(id, updatedAt, status, Boolean.TRUE);
        Intrinsics.checkNotNullParameter(updatedAt, "updatedAt");

        this.telnetConfigId = telnetConfigId;
        this.identityId = identityId;
    }

    public SharedTelnetConfigIdentityDBModel(long telnetConfigId,
            long identityId) {
        // Given only the two ids, the superclass gets fixed sync values: id -1, no update time and
        // status 1.
        super(-1L, null, 1, Boolean.TRUE);

        this.telnetConfigId = telnetConfigId;
        this.identityId = identityId;
    }

    public SharedTelnetConfigIdentityDBModel(Cursor cursor) {
        super(cursor);

        // This is set after super(cursor), so the flag ends up true whatever the superclass read
        // from the cursor.
        isShared = Boolean.TRUE;
        Intrinsics.checkNotNullParameter(cursor, "cursor");

        int entityIdColumnIndex =
                cursor.getColumnIndex("telnet_config_id");
        int identityIdColumnIndex =
                cursor.getColumnIndex("identity_id");

        this.telnetConfigId = cursor.getLong(entityIdColumnIndex);
        this.identityId = cursor.getLong(identityIdColumnIndex);
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = super.toContentValues();
        // isShared() always returns true in this class, so every row written carries is_shared
        // true.
        contentValues.put("is_shared",
                Boolean.valueOf(this.isShared()));
        contentValues.put("telnet_config_id",
                Long.valueOf(this.telnetConfigId));
        contentValues.put("identity_id",
                Long.valueOf(this.identityId));
        Intrinsics.checkNotNull(contentValues);
        return contentValues;
    }

    public final long getIdentityId() {
        return identityId;
    }

    public final long getTelnetConfigId() {
        return telnetConfigId;
    }

    @Override
    public boolean isShared() {
        // This returns true regardless of the isShared field.
        return true;
    }

    public final void setIdentityId(long identityId) {
        this.identityId = identityId;
    }

    public final void setTelnetConfigId(long telnetConfigId) {
        this.telnetConfigId = telnetConfigId;
    }

}
