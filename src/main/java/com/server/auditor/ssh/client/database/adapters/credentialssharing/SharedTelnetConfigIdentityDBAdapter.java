package com.server.auditor.ssh.client.database.adapters.credentialssharing;

import android.database.Cursor;

import com.server.auditor.ssh.client.database.DatabaseHelper;
import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract;
import com.server.auditor.ssh.client.database.models.SharedTelnetConfigIdentityDBModel;

import java.util.List;

/**
 * Links of shared_telnet_config_identity: the identity a shared host's telnet config logs in with when its credentials are shared.
 */
public class SharedTelnetConfigIdentityDBAdapter extends DbAdapterAbstract<SharedTelnetConfigIdentityDBModel> {

    public SharedTelnetConfigIdentityDBAdapter(DatabaseHelper databaseHelper) {
        super(databaseHelper, "shared_telnet_config_identity");
    }

    @Override
    protected SharedTelnetConfigIdentityDBModel createItemFromCursor(Cursor cursor) {
        return new SharedTelnetConfigIdentityDBModel(cursor);
    }

    /** The link of the telnet config that is not removed, or null. */
    public SharedTelnetConfigIdentityDBModel findItemBySharedTelnetConfigId(long id) {
        return getFirstItem("telnet_config_id = ? AND " + NOT_DELETED, String.valueOf(id));
    }

    /** The links to the identity that are not removed. */
    public List<SharedTelnetConfigIdentityDBModel> listItemsByIdentityId(long identityId) {
        return query("identity_id = ? AND " + NOT_DELETED, new String[]{String.valueOf(identityId)});
    }
}
