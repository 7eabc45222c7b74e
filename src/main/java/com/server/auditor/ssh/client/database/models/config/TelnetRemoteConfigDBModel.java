/*
 * Maps a host's or group's Telnet settings to a telnet_config row. The row holds the shared
 * remote-config columns plus identity_id, which the cursor constructor reads null-tolerantly and
 * toContentValues writes back.
 */
package com.server.auditor.ssh.client.database.models.config;

import android.content.ContentValues;
import android.database.Cursor;

import com.server.auditor.ssh.client.database.models.config.base.BaseRemoteConfigDBModel;

/**
 * Row of telnet_config: the Telnet settings of a host or a group; the identity is linked through
 * telnet_config_identity (or shared_telnet_config_identity).
 */
public class TelnetRemoteConfigDBModel extends BaseRemoteConfigDBModel {

    public static final Creator<TelnetRemoteConfigDBModel> CREATOR = creator(TelnetRemoteConfigDBModel::new, TelnetRemoteConfigDBModel[]::new);

    private Long identityId;

    public TelnetRemoteConfigDBModel() {
    }

    /**
     * Passes the settings on in the base constructor's order. The sync state keeps the defaults,
     * no server id and status 1, as for a new row.
     */
    public TelnetRemoteConfigDBModel(Integer fontSize, Integer port, Boolean isCursorBlink, Long identityId, String colorScheme, String charset) {
        super(fontSize, port, isCursorBlink, colorScheme, charset);
        this.identityId = identityId;
    }

    public TelnetRemoteConfigDBModel(Cursor cursor) {
        super(cursor);
        // A missing or NULL identity_id column gives null.
        identityId = getLongOrNull(cursor, "identity_id");
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        values.put("identity_id", identityId);
        return values;
    }

    public Long getIdentityId() {
        return identityId;
    }

    public void setIdentityId(Long identityId) {
        this.identityId = identityId;
    }
}
