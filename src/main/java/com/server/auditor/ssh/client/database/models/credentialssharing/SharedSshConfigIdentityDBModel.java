/*
 * Holds one row that links an SSH config id to an identity id, always flagged as shared, and
 * converts it between a database Cursor and ContentValues. A row is built fresh, from server
 * fields (id, timestamp, status) or from a query result. toContentValues adds the two link ids and
 * the shared flag to the columns the base model writes.
 */
package com.server.auditor.ssh.client.database.models.credentialssharing;

import android.content.ContentValues;
import android.database.Cursor;

import com.server.auditor.ssh.client.database.models.SyncableModel;

public final class SharedSshConfigIdentityDBModel extends SyncableModel {

    public static final int $stable = 8;

    private long sshConfigId;
    private long identityId;

    public SharedSshConfigIdentityDBModel(long sshConfigId, long identityId) {
        // Uses the second constructor's argument order, with idOnServer -1, no updatedAt and
        // status 1.
        super(-1L, null, 1, Boolean.TRUE);
        this.sshConfigId = sshConfigId;
        this.identityId = identityId;
    }

    public SharedSshConfigIdentityDBModel(long sshConfigId, long identityId, long idOnServer, String updatedAt, int status) {
        super(idOnServer, updatedAt, status, Boolean.TRUE);
        this.sshConfigId = sshConfigId;
        this.identityId = identityId;
    }

    public SharedSshConfigIdentityDBModel(Cursor c) {
        super(c);
        // This is set after super(c), so the flag is true whatever the base class read from the
        // row.
        isShared = Boolean.TRUE;

        // The cursor must sit on a row that has both link columns.
        int iSshConfigId = c.getColumnIndex("ssh_config_id");
        int iIdentityId = c.getColumnIndex("identity_id");

        sshConfigId = c.getLong(iSshConfigId);
        identityId = c.getLong(iIdentityId);
    }

    @Override
    public boolean isShared() {
        return true;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = super.toContentValues();

        values.put("is_shared", isShared());
        values.put("ssh_config_id", sshConfigId);
        values.put("identity_id", identityId);

        return values;
    }

    public final long getIdentityId() {
        return identityId;
    }

    public final long getSshConfigId() {
        return sshConfigId;
    }

    public final void setIdentityId(long id) {
        this.identityId = id;
    }

    public final void setSshConfigId(long id) {
        this.sshConfigId = id;
    }
}
