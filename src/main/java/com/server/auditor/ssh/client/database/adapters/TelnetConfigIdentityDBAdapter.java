package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;

import com.server.auditor.ssh.client.database.DatabaseHelper;
import com.server.auditor.ssh.client.database.models.TelnetConfigIdentityDBModel;

import java.util.List;

/**
 * Links of telnet_config_identity (telnet config to identity).
 */
public class TelnetConfigIdentityDBAdapter extends DbAdapterAbstract<TelnetConfigIdentityDBModel> {

    public TelnetConfigIdentityDBAdapter(DatabaseHelper databaseHelper) {
        super(databaseHelper, "telnet_config_identity");
    }

    @Override
    protected TelnetConfigIdentityDBModel createItemFromCursor(Cursor cursor) {
        return new TelnetConfigIdentityDBModel(cursor);
    }

    /** The link of the telnet config that is not removed, or null. */
    public TelnetConfigIdentityDBModel findItemByTelnetConfigId(long id) {
        return getFirstItem("telnet_config_id = ? AND " + NOT_DELETED, String.valueOf(id));
    }

    /** The links to the identity that are not removed. */
    public List<TelnetConfigIdentityDBModel> listItemsByIdentityId(long identityId) {
        return query("identity_id = ? AND " + NOT_DELETED, new String[]{String.valueOf(identityId)});
    }
}
