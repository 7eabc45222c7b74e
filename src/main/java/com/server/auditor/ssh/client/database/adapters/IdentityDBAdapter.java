package com.server.auditor.ssh.client.database.adapters;

import java.util.List;
import android.database.Cursor;

import com.server.auditor.ssh.client.database.DatabaseHelper;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;

/**
 * Rows of identity.
 */
public class IdentityDBAdapter extends DbAdapterAbstract<IdentityDBModel> {

    public IdentityDBAdapter(DatabaseHelper databaseHelper) {
        super(databaseHelper, "identity");
    }

    @Override
    protected IdentityDBModel createItemFromCursor(Cursor cursor) {
        return new IdentityDBModel(cursor);
    }

    // identities of a moved key

    /** The identities not removed that use the given ssh key. */
    public List<IdentityDBModel> listItemsBySshKeyId(long sshKeyId) {
        return query("ssh_key_id = ? AND " + NOT_DELETED, new String[]{String.valueOf(sshKeyId)});
    }

    /** The number of identities not removed that the keychain lists (not a host's own). */
    public int getVisibleItemsCountWhichNotDeleted() {
        return countItems("is_visible = 1 AND " + NOT_DELETED);
    }
}
