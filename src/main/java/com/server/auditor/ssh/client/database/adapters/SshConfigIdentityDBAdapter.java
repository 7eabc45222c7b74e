package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;

import com.server.auditor.ssh.client.database.DatabaseHelper;
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel;

import java.util.List;

/**
 * Links of ssh_config_identity (ssh config to identity).
 */
public class SshConfigIdentityDBAdapter extends DbAdapterAbstract<SshConfigIdentityDBModel> {

    public SshConfigIdentityDBAdapter(DatabaseHelper databaseHelper) {
        super(databaseHelper, "ssh_config_identity");
    }

    @Override
    protected SshConfigIdentityDBModel createItemFromCursor(Cursor cursor) {
        return new SshConfigIdentityDBModel(cursor);
    }

    /** The link of the ssh config that is not removed, or null. */
    public SshConfigIdentityDBModel findItemBySshConfigId(long id) {
        return getFirstItem("ssh_config_id = ? AND " + NOT_DELETED, String.valueOf(id));
    }

    /** The links to the identity that are not removed. */
    public List<SshConfigIdentityDBModel> listItemsByIdentityId(long identityId) {
        return query("identity_id = ? AND " + NOT_DELETED, new String[]{String.valueOf(identityId)});
    }
}
