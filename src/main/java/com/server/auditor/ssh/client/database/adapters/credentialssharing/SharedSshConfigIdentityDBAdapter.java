package com.server.auditor.ssh.client.database.adapters.credentialssharing;

import android.database.Cursor;

import com.server.auditor.ssh.client.database.DatabaseHelper;
import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract;
import com.server.auditor.ssh.client.database.models.credentialssharing.SharedSshConfigIdentityDBModel;

import java.util.List;

/**
 * Links of shared_ssh_config_identity: the identity a shared host's ssh config logs in with when its credentials are shared.
 */
public class SharedSshConfigIdentityDBAdapter extends DbAdapterAbstract<SharedSshConfigIdentityDBModel> {

    public SharedSshConfigIdentityDBAdapter(DatabaseHelper databaseHelper) {
        super(databaseHelper, "shared_ssh_config_identity");
    }

    @Override
    protected SharedSshConfigIdentityDBModel createItemFromCursor(Cursor cursor) {
        return new SharedSshConfigIdentityDBModel(cursor);
    }

    /** The link of the ssh config that is not removed, or null. */
    public SharedSshConfigIdentityDBModel findItemBySharedSshConfigId(long id) {
        return getFirstItem("ssh_config_id = ? AND " + NOT_DELETED, String.valueOf(id));
    }

    /** The links to the identity that are not removed. */
    public List<SharedSshConfigIdentityDBModel> listItemsByIdentityId(long identityId) {
        return query("identity_id = ? AND " + NOT_DELETED, new String[]{String.valueOf(identityId)});
    }
}
