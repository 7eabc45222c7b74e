/*
 * Represents a link between an SSH config and an identity, storing the two ids on top of the sync
 * fields kept by SyncableModel. It can be built from explicit sync values, from the two ids alone,
 * or from a database cursor whose ssh_config_id and identity_id columns it reads. toContentValues
 * writes those same columns back. Unlike the shared telnet link, it passes no shared flag and
 * writes no is_shared column.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

import kotlin.jvm.internal.Intrinsics;

public final class SshConfigIdentityDBModel
        extends SyncableModel {

    public static final int $stable = 8;

    private long sshConfigId;

    private long identityId;

    public SshConfigIdentityDBModel(long sshConfigId,
            long identityId, long id, String updatedAt, int status) {
        super(id, updatedAt, status);
        Intrinsics.checkNotNullParameter(updatedAt, "updatedAt");

        this.sshConfigId = sshConfigId;
        this.identityId = identityId;
    }

    public SshConfigIdentityDBModel(long sshConfigId,
            long identityId) {
        // Given only the two ids, the superclass gets fixed sync values: id -1, no update time and
        // status 1.
        super(-1L, null, 1);

        this.sshConfigId = sshConfigId;
        this.identityId = identityId;
    }

    public SshConfigIdentityDBModel(Cursor cursor) {
        super(cursor);
        Intrinsics.checkNotNullParameter(cursor, "cursor");

        int entityIdColumnIndex =
                cursor.getColumnIndex("ssh_config_id");
        int identityIdColumnIndex =
                cursor.getColumnIndex("identity_id");

        this.sshConfigId = cursor.getLong(entityIdColumnIndex);
        this.identityId = cursor.getLong(identityIdColumnIndex);
    }

    @Override
    public ContentValues toContentValues() {
        // The superclass map is extended, so its sync columns sit alongside the two id columns.
        ContentValues contentValues = super.toContentValues();
        contentValues.put("ssh_config_id",
                Long.valueOf(this.sshConfigId));
        contentValues.put("identity_id",
                Long.valueOf(this.identityId));
        Intrinsics.checkNotNull(contentValues);
        return contentValues;
    }

    public final long getIdentityId() {
        return identityId;
    }

    public final long getSshConfigId() {
        return sshConfigId;
    }

    public final void setIdentityId(long identityId) {
        this.identityId = identityId;
    }

    public final void setSshConfigId(long sshConfigId) {
        this.sshConfigId = sshConfigId;
    }

}
