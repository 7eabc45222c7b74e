package com.server.auditor.ssh.client.database.adapters;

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
}
