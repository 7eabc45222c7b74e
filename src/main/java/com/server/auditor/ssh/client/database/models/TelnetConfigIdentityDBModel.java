/*
 * Joins a telnet config's local id to an identity's local id as a synced row. The cursor
 * constructor and toContentValues map the two ids to telnet_config_id and identity_id, next to the
 * common sync columns.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Link row of telnet_config_identity joining a telnet config to the identity it logs in with.
 */
public final class TelnetConfigIdentityDBModel extends SyncableModel {

    private long telnetConfigId;
    private long identityId;

    /**
     * Takes the sync state as given. The two-id constructor below instead marks a new link that
     * has no server id and is waiting for upload.
     */
    public TelnetConfigIdentityDBModel(long telnetConfigId, long identityId, long idOnServer, String updatedAt, int status) {
        super(idOnServer, updatedAt, status);
        this.telnetConfigId = telnetConfigId;
        this.identityId = identityId;
    }

    public TelnetConfigIdentityDBModel(long telnetConfigId, long identityId) {
        super(-1L, null, 1);
        this.telnetConfigId = telnetConfigId;
        this.identityId = identityId;
    }

    /**
     * Both id columns must be present in the cursor, since a missing one gives index -1.
     */
    public TelnetConfigIdentityDBModel(Cursor cursor) {
        super(cursor);
        telnetConfigId = cursor.getLong(cursor.getColumnIndex("telnet_config_id"));
        identityId = cursor.getLong(cursor.getColumnIndex("identity_id"));
    }

    @Override
    public ContentValues toContentValues() {
        // The link columns go on top of the base values, which carry the server id, update time,
        // status and encrypted_with.
        ContentValues values = super.toContentValues();
        values.put("telnet_config_id", telnetConfigId);
        values.put("identity_id", identityId);
        return values;
    }

    public long getTelnetConfigId() {
        return telnetConfigId;
    }

    public void setTelnetConfigId(long telnetConfigId) {
        this.telnetConfigId = telnetConfigId;
    }

    public long getIdentityId() {
        return identityId;
    }

    public void setIdentityId(long identityId) {
        this.identityId = identityId;
    }
}
